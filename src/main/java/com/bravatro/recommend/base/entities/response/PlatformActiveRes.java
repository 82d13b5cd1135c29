package com.bravatro.recommend.base.entities.response;

public class PlatformActiveRes {
    /**
     * result : {"hasAuditLate":false,"platformScoreActivate":true,"hasPlatformScore":false}
     * success : true
     * errorCode : errorCode
     * errorMessage : msg
     * isRetry : false
     */

    public ResultBean result;
    public boolean success;
    public String errorCode;
    public String errorMessage;
    public boolean isRetry;

    /**
     * All three flags are boxed, so each can be true, false, or null when the key is absent.
     */
    public static class ResultBean {
        /**
         * hasAuditLate : false
         * platformScoreActivate : true
         * hasPlatformScore : false
         */

        public Boolean hasAuditLate;
        public Boolean platformScoreActivate;
        public Boolean hasPlatformScore;
    }
}
