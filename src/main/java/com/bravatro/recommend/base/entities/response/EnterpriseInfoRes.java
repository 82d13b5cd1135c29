package com.bravatro.recommend.base.entities.response;

public class EnterpriseInfoRes {

    /**
     * errorCode : string
     * errorMessage : string
     * isRetry : true
     * result : {"appName":"string","authorizationPeriod":0,"companyName":"string","invoiceRate":0}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        /**
         * appName : string
         * authorizationPeriod : 0
         * companyName : string
         * invoiceRate : 0
         */

        public String appName;
        public Integer authorizationPeriod;
        public String companyName;
        public Integer invoiceRate;
        public String contractUrl;
        public Integer kocAdjustCorporateId;
        /**
         * Null is distinct from 0 here, and 0 has a meaning; check for null before comparing,
         * since unboxing null throws.
         */
        public Integer kocAdjustCorporateResultId; // 0审核中
    }
}
