package com.bravatro.recommend.base.entities.response;

public class GetSubStatusRes {

    /**
     * errorCode : string
     * errorMessage : string
     * isRetry : true
     * result : {"subStatus":0}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    /**
     * subStatus is a boxed Integer; null when absent, so check it before unboxing.
     */
    public static class ResultBean {
        /**
         * subStatus : 0
         */

        public Integer subStatus;
    }
}
