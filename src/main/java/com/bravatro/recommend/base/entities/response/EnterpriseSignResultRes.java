package com.bravatro.recommend.base.entities.response;

public class EnterpriseSignResultRes {

    /**
     * errorCode : string
     * errorMessage : string
     * isRetry : true
     * result : {"failMsg":"string","legalRepSignResult":0}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        /**
         * failMsg : string
         * legalRepSignResult : 0
         */

        public String failMsg;
        /**
         * Boxed, so a missing value reads null rather than 0; check before unboxing into an int.
         */
        public Integer legalRepSignResult;
    }
}
