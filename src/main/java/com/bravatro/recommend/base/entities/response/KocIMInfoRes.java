package com.bravatro.recommend.base.entities.response;

public class KocIMInfoRes {

    /**
     * errorCode : string
     * errorMessage : string
     * errorMsg : string
     * isRetry : true
     * result : {"accountNo":"string","userSign":"string"}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    /**
     * Null when absent; check it before reading accountNo or userSign.
     */
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        /**
         * accountNo : string
         * userSign : string
         */

        public String accountNo;
        public String userSign;
    }
}
