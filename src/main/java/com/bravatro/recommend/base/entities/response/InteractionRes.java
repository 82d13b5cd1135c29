/*
 * Models a paged list of interaction posts, and every nested bean also declares Serializable. Each
 * ResultBean is one post: its title and description, the publisher, an optional recommended
 * answer, vote options with their counts, and counters for answers, participants, favourites and
 * page views. InteractionDetailsRes reuses ResultBean for a single item, and MpaasWorkParamsRes
 * reuses OptionVoteInfoBean.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class InteractionRes implements Serializable {


    /**
     * success : true
     * errorMessage :
     * isRetry : false
     * pageNo : 1
     * pageSize : 10
     * totalCount : 4
     */

    public String errorMessage;
    public boolean isRetry;
    public boolean success;
    public int pageNo;
    public int pageSize;
    public Integer totalCount;
    public List<ResultBean> result;

    /**
     * Every field here is a boxed type, a String, a List or a Serializable bean, so serializing
     * succeeds as long as the list instances assigned are themselves serializable.
     */
    public static class ResultBean implements Serializable {
        /**
         * end : false
         * hasTag : 0
         * recommendAnswerInfo : {"id":11,"publishUser":{"publishUserId":1,"publishUserIcon":"https://user/icon/is/this","publishUserType":2,"publishUsername":""},"contentPics":[],"contentText":"推荐内容...","isOfficialUser":false}
         * auditStatus : -1
         * auditStatusDesc : 暂无
         * hasReward : false
         * hasAnswered : 0
         * title : 您如何看待RRS的Live Up!系列活动？
         * optionVoteInfo : [{"voteCount":0,"content":"选项1：销售员并未告知居间费细节","hasVoted":false,"optionId":1,"sort":1},{"voteCount":0,"content":"选项2：我愿意为了省钱选择居间","hasVoted":false,"optionId":2,"sort":2},{"voteCount":0,"content":"选项3：居间平台保证了我的权益","hasVoted":false,"optionId":3,"sort":3}]
         * id : 2
         * answerCount : 0
         * description :
         * participantCount : 0
         * publishTime : 1552978573000
         * favoriteCount : 0
         * publishUser : {"publishUserId":1,"publishUserIcon":"https://user/icon/is/this","publishUserType":2,"publishUsername":""}
         * type : 2
         */

        public Boolean end;
        /**
         * hasTag is an Integer, not a Boolean, which matches the 0 in the sample.
         */
        public Integer hasTag;
        public RecommendAnswerInfoBean recommendAnswerInfo;
        /**
         * auditStatus can be negative: the sample gives -1, paired with its text in
         * auditStatusDesc.
         */
        public Integer auditStatus;
        public String auditStatusDesc;
        public Boolean hasReward;
        public String title;
        /**
         * The sample lists the options already in sort order 1, 2, 3, but this class does not
         * reorder them.
         */
        public List<OptionVoteInfoBean> optionVoteInfo;
        public Integer id;
        public Integer answerCount;
        public String description;
        public Integer participantCount;
        public Long publishTime;
        public Integer favoriteCount;
        public PublishUserBean publishUser;
        public Integer type;
        public Integer creditNum;
        public String creditTaskName;
        public Integer pvCount;
        public Integer hasFavourite;
        public Boolean needToast;
        public String rewardUrl;
        public Long endTime;
        public Integer topId;

        public static class RecommendAnswerInfoBean implements Serializable{
            /**
             * id : 11
             * publishUser : {"publishUserId":1,"publishUserIcon":"https://user/icon/is/this","publishUserType":2,"publishUsername":""}
             * contentPics : []
             * contentText : 推荐内容...
             * isOfficialUser : false
             */

            public Integer id;
            /**
             * The answer's publisher uses AnswerUserBean, which has the same five fields as
             * PublishUserBean but is a distinct type, so the two cannot be assigned to each other.
             */
            public AnswerUserBean publishUser;
            public List<String> contentPics;
            public String contentText;
            public static class AnswerUserBean implements Serializable{
                public Integer publishUserId;
                public String publishUserIcon;
                public Integer publishUserType;
                public String publishUsername;
                public Boolean isOfficialUser;
            }
        }

        public static class PublishUserBean implements Serializable{
            /**
             * publishUserId : 1
             * publishUserIcon : https://user/icon/is/this
             * publishUserType : 2
             * publishUsername :
             */

            public Integer publishUserId;
            public String publishUserIcon;
            public Integer publishUserType;
            public String publishUsername;
            public Boolean isOfficialUser;

        }

        public static class OptionVoteInfoBean implements Serializable{
            /**
             * voteCount : 0
             * content : 选项1：销售员并未告知居间费细节
             * hasVoted : false
             * optionId : 1
             * sort : 1
             */

            public Integer voteCount;
            public String content;
            public Boolean hasVoted;
            /**
             * optionId and sort are separate values even though the sample has them equal for each
             * option, so code should not use one in place of the other.
             */
            public Integer optionId;
            public Integer sort;
        }
    }
}
