package com.bravatro.recommend.base.entities.response;

public class EnterpriseReAuthRes {

    /**
     * errorCode : string
     * errorMessage : string
     * isRetry : true
     * result : {"flowId":"string","signUrl":"string"}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    /**
     * Null when the server omits result; check it before reading flowId or signUrl.
     */
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        /**
         * flowId : string
         * signUrl : string
         */

        public String flowId;
        public String signUrl;
    }
}
