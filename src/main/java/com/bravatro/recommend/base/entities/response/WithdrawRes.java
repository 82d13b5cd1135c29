/*
 * Envelope whose result carries a single processType code; it has errorMessage but no errorMsg
 * field.
 */
package com.bravatro.recommend.base.entities.response;

public class WithdrawRes {

    public String errorCode;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public ResultBean result;

    public static class ResultBean {
        /**
         * 点击提现按钮后的处理方式
         */

        public Integer processType;

    }
}
