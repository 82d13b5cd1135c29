/*
 * A response envelope whose ResultBean carries three strings: customerName, customerAccountNo and
 * accountNo. Each is an empty string in the sample and null when its key is missing.
 */
package com.bravatro.recommend.base.entities.response;

public class KocCustomerRes {

    /**
     * errorCode : 0
     * errorMessage :
     * errorMsg : null
     * isRetry : false
     * result : {"customerName":"","customerAccountNo":"","accountNo":""}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        /**
         * customerName :
         * customerAccountNo :
         * accountNo :
         */

        public String customerName;
        public String customerAccountNo;
        public String accountNo;
    }
}
