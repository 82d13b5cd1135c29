/*
 * Summarises message groups. The result's voList holds one VoListBean per message type, each with
 * its latest content, its publish time and an unread count.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class InteractionNewsRes {

    /**
     * errorCode :
     * errorMessage : null
     * errorMsg :
     * success : true
     * result : {"voList":[{"msgType":1,"firstMsgContent":"的概率","firstMsgPublishTime":1660614639000,"unReadNum":1},{"msgType":2,"firstMsgContent":"","firstMsgPublishTime":1660116731000,"unReadNum":3}]}
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public boolean success;
    public ResultBean result;

    public static class ResultBean {
        /**
         * Null when the key is missing and empty when the server sends an empty array; handle
         * both.
         */
        public List<VoListBean> voList;

        public static class VoListBean {
            /**
             * msgType : 1
             * firstMsgContent : 的概率
             * firstMsgPublishTime : 1660614639000
             * unReadNum : 1
             */

            public Integer msgType;
            public String firstMsgContent;
            public String firstMsgPublishTime;
            /**
             * unReadNum is boxed, so an entry without it yields null; check for null before
             * summing unread counts.
             */
            public Integer unReadNum;
        }
    }
}
