package com.bravatro.recommend.base.entities.response;

public class NewEventRes {

    /**
     * errorCode : string
     * errorMessage : string
     * isRetry : true
     * result : {"newActivityNum":0}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    /**
     * newActivityNum is boxed, so null when absent; check before unboxing.
     */
    public static class ResultBean {
        /**
         * newActivityNum : 0
         */

        public Integer newActivityNum;
    }
}
