package com.bravatro.recommend.base.entities.response;

public class OcrPersonalRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : {"type":"类型","name":"姓名","gender":"性别","idNumber":"身份证号","validDate":"有效期","perpetual":true,"cardType":"卡类型","cardNo":"卡号"}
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
         * type : 类型
         * name : 姓名
         * gender : 性别
         * idNumber : 身份证号
         * validDate : 有效期
         * perpetual : true
         * cardType : 卡类型
         * cardNo : 卡号
         */

        public String type;
        public String name;
        public String gender;
        public String idNumber;
        /**
         * Numeric here, while RealNameInfoRes.ResultBean keeps validDate as a String. Convert
         * explicitly when moving values between them.
         */
        public Long validDate;
        /**
         * Boxed, so null means the key was absent, which is distinct from false.
         */
        public Boolean perpetual;
        public String cardType;
        public String cardNo;
        public String idCardParseKey;
        public String bankCardParseKey;
    }
}
