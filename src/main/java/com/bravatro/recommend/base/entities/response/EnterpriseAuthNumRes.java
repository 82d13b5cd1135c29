/*
 * Carries a response envelope (error code and message, retry flag, success flag) around a nested
 * ResultBean of four Integer day and month limits, each left null when absent.
 */
package com.bravatro.recommend.base.entities.response;

public class EnterpriseAuthNumRes {

    /**
     * errorCode : string
     * errorMessage : string
     * isRetry : true
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        public Integer dayNumLimit;
        public Integer monthNumLimit;
        public Integer dayTotalNumLimit;
        public Integer monthTotalNumLimit;
    }
}
