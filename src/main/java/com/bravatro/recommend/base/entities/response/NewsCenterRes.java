/*
 * Groups messages into three MsgInfoBean sections: activityMsg, awardsChangeMsg and platformMsg.
 * Each section has an unread total and a list of MsgsBean entries. A MsgsBean carries conversation
 * and chat identifiers, the first message's content and date, a title, icon, type and unread
 * count, and a grayVersionBean that reuses LatestVersionRes's PkgVersionVOBean. Every class in the
 * tree is Serializable.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class NewsCenterRes implements Serializable {

    /**
     * errorCode : 0
     * errorMessage :
     * errorMsg : null
     * isRetry : false
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean implements Serializable {
        /**
         * activityMsg : {"msgUnReadNumTotal":3,"msgs":[{"bizType":1200,"conversationID":"Group#1143733705582501888","firstMsgContent":"周末的圣诞节","firstMsgDate":1639121805000,"msgName":"RRS1143733705582501888","msgTitle":"1763641652694028290","showTop":true,"unReadNum":3}]}
         * awardsChangeMsg : {"msgUnReadNumTotal":0,"msgs":[]}
         */

        public MsgInfoBean activityMsg;
        public MsgInfoBean awardsChangeMsg;
        public MsgInfoBean platformMsg;

        public static class MsgInfoBean implements Serializable {
            /**
             * msgUnReadNumTotal : 3
             * msgs : [{"bizType":1200,"conversationID":"Group#1143733705582501888","firstMsgContent":"周末的圣诞节","firstMsgDate":1639121805000,"msgName":"RRS1143733705582501888","msgTitle":"1763641652694028290","showTop":true,"unReadNum":3}]
             */
            public Integer msgUnReadNumTotal;
            public List<MsgsBean> msgs;

            public static class MsgsBean implements Serializable{
                /**
                 * bizType : 1200  //活动1200 推荐腕部 1100 //IM透传
                 * conversationID : Group#1143733705582501888  //活动id
                 * firstMsgContent : 周末的圣诞节  //同
                 * firstMsgDate : 1639121805000  //同
                 * msgName : RRS1143733705582501888  //此处为自增id---MsgKey
                 * msgTitle : 1763641652694028290  //taskCode= msgId类型为2 或icon为默认图片时使用
                 * showTop : true  //V咖-最新公告这种默认置顶
                 * unReadNum : 3
                 */

                public Integer bizType;
                public String conversationID; // msgType!=1 && isGroup!=true 使用，聊天
                public String chatId; // msgName登录用户可使用MPaasUtil.IMLearnMoreByChatId(chatName)
                public String chatName; //群名称 , 点点群
                public String firstMsgContent;
                /**
                 * firstMsgDate is a boxed Long, so a missing value leaves null.
                 */
                public Long firstMsgDate;
                public String msgName;
                public String msgTitle;
                /**
                 * showTop is a primitive boolean, so entries without it default to false.
                 */
                public boolean showTop;
                public Integer unReadNum;
                public String icon;
                public Integer msgType; // 消息类型 ： 1-系统消息 2-活动消息 3-IM系统消息 默认3
                /**
                 * msgId is an untyped Object, so readers must check its runtime type before
                 * casting it.
                 */
                public Object msgId;
                public LatestVersionRes.ResultBean.PkgVersionVOBean grayVersionBean; // 区别最新版本使用的差异
            }
        }
    }
}
