/*
 * Holds one popup activity. The envelope has flags and both error message fields, and result has a
 * jump link, picture, cover image, title and a string activityId.
 */
package com.bravatro.recommend.base.entities.response;

public class ActivityPopRes {

    /**
     * errorMsg : null
     * errorCode : null
     * isRetry : false
     * success : true
     */

    public boolean success;
    public String errorCode;
    public boolean isRetry;
    public String errorMsg;
    public ResultBean result;
    public String errorMessage;

    public static class ResultBean {
        /**
         * activityName : 618 招商登顶节测试名称
         * activityId : 918092075750813696
         */

        public String popJumpUrl;
        public String activityName;
        public String popPicUrl;
        public String coverImage;
        /**
         * activityId is a String, and the sample's 18-digit id is far beyond int range.
         */
        public String activityId;
        public String title;
    }
}
