package com.bravatro.recommend.base.entities.response;

import java.util.List;

/**
 * Result of publishing an answer. success and isRetry are primitive and read as false when absent.
 */
public class PublishAnswerRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : {"id":1,"answerContentId":"ANSWER_CONTENT_ID (string,optional)","answerContentTitle":"CONTENT_TITLE (string,optional)","publishTime":"PUBLISH_TIME (string,optional)","publishUser":{"topId":"TOP_ID (string,optional)","publishUserId":"PUBLISH_USER_ID (string,optional)","publishUserType":"USER_TYPE (integer,optional)","publishUserIcon":"ICON_URL (string,optional)","publishUsername":"USERNAME (string,optional)","isOfficialUser":false},"ipArea":"IP_AREA (string,optional)","contentText":"CONTENT_TEXT (string,optional)","contentPics":{"contentPics":"CONTENT_PIC (array,optional)"},"pvCount":"PV_COUNT (string,optional)","likeCount":"LIKE_COUNT (integer,optional)","hasLiked":"HAS_LIKED (integer,optional)","favoriteCount":"FAVORITE_COUNT (integer,optional)","hasFavourite":"HAS_FAVOURITE (integer,optional)","commentCount":"COMMENT_COUNT (string,optional)","auditStatus":"STATUS_AUDIT (string,optional)","auditStatusDesc":"STATUS_AUDIT_DESC (string,optional)","voteOptionId":"VOTE_OPTION_ID (string,optional)","voteOptionSort":"VOTE_OPTION_SORT (string,optional)","creditTaskName":"CREDIT_TASK_NAME (string,optional)","creditNum":"CREDIT_NUM (integer,optional)","needToast":false}
     * success : true
     * isRetry (boolean,optional)
     */

    public String errorCode;
    public String errorMessage;
    /**
     * id : 1
     * answerContentId : ANSWER_CONTENT_ID (string,optional)
     * answerContentTitle : CONTENT_TITLE (string,optional)
     * publishTime : PUBLISH_TIME (string,optional)
     * publishUser : {"topId":"TOP_ID (string,optional)","publishUserId":"PUBLISH_USER_ID (string,optional)","publishUserType":"USER_TYPE (integer,optional)","publishUserIcon":"ICON_URL (string,optional)","publishUsername":"USERNAME (string,optional)","isOfficialUser":false}
     * ipArea : IP_AREA (string,optional)
     * contentText : CONTENT_TEXT (string,optional)
     * contentPics : {"contentPics":"CONTENT_PIC (array,optional)"}
     * pvCount : PV_COUNT (string,optional)
     * likeCount : LIKE_COUNT (integer,optional)
     * hasLiked : HAS_LIKED (integer,optional)
     * favoriteCount : FAVORITE_COUNT (integer,optional)
     * hasFavourite : HAS_FAVOURITE (integer,optional)
     * commentCount : COMMENT_COUNT (string,optional)
     * auditStatus : STATUS_AUDIT (string,optional)
     * auditStatusDesc : STATUS_AUDIT_DESC (string,optional)
     * voteOptionId : VOTE_OPTION_ID (string,optional)
     * voteOptionSort : VOTE_OPTION_SORT (string,optional)
     * creditTaskName : CREDIT_TASK_NAME (string,optional)
     * creditNum : CREDIT_NUM (integer,optional)
     * needToast : false
     */

    public ResultBean result;
    public boolean success;
    public boolean isRetry;

    public static class ResultBean {
        public String id;
        public String answerContentId;
        public String answerContentTitle;
        public String publishTime;
        /**
         * topId : TOP_ID (string,optional)
         * publishUserId : PUBLISH_USER_ID (string,optional)
         * publishUserType : USER_TYPE (integer,optional)
         * publishUserIcon : ICON_URL (string,optional)
         * publishUsername : USERNAME (string,optional)
         * isOfficialUser : false
         */

        public AnswerUserBean publishUser;
        public String ipArea;
        public String contentText;
        /**
         * pvCount and commentCount are text, while likeCount and favoriteCount are boxed numbers.
         * Each count must be handled by its own type.
         */
        public String pvCount;
        public String commentCount;
        public String auditStatus;
        public String auditStatusDesc;
        public String voteOptionId;
        public String voteOptionSort;
        public String creditTaskName;
        /**
         * Boxed credit amount paired with creditTaskName. It is null when the key is absent.
         */
        public Integer creditNum;
        /**
         * Boxed, so null when absent, which is distinct from false.
         */
        public Boolean needToast;
        public String topId;

        /**
         * Boxed counts, null when the key is absent, so guard before unboxing.
         */
        public Integer likeCount;
        /**
         * Sent as numbers rather than booleans. Compare the value instead of testing truth.
         */
        public Integer hasLiked;
        public Integer favoriteCount;
        public Integer hasFavourite;

        /**
         * A list of picture addresses.
         */
        public List<String> contentPics;

        /**
         * Publisher details, held in publishUser. isOfficialUser is boxed and may be null.
         */
        public static class AnswerUserBean {
            public String publishUserId;
            public Integer publishUserType;
            public String publishUserIcon;
            public String publishUsername;
            public Boolean isOfficialUser;
        }
    }
}
