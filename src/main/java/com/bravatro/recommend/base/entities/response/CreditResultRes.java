/*
 * Wraps one credit result: whether to show a toast, the credit type and the credit amount. All
 * three are boxed and can be null.
 */
package com.bravatro.recommend.base.entities.response;

public class CreditResultRes {

    /**
     * result : {"needToast":true,"creditType":0,"creditNum":0}
     * errorMessage : 1
     * errorCode : 1
     * success : true
     */

    public String errorMessage;
    public String errorCode;
    public boolean success;
    public boolean isRetry;
    public ResultBean result;

    public static class ResultBean {
        /**
         * needToast : true
         * creditType : 0
         * creditNum : 0
         */

        public Boolean needToast;
        public Integer creditType;
        public Integer creditNum;
    }
}
