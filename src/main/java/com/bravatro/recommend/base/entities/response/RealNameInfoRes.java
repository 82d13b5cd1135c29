package com.bravatro.recommend.base.entities.response;

public class RealNameInfoRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : {"name":"姓名","gender":"性别","idNumber":"身份证号","validDate":"有效期"}
     * success : true
     * isRetry : false
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public ResultBean result;
    public boolean success;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * name : 姓名
         * gender : 性别
         * idNumber : 身份证号
         * validDate : 有效期
         */

        public String name;
        public String gender;
        public String idNumber;
        /**
         * Text here, while OcrPersonalRes.ResultBean holds validDate as a Long, so the two cannot
         * be assigned directly.
         */
        public String validDate;
    }
}
