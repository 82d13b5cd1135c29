package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;

/**
 * Result of text recognition on an enterprise document. Every result field is a String, including
 * capital amounts and dates. Values are kept as the text returned and need parsing before
 * arithmetic or date comparison.
 */
public class OcrEnterpriseRes implements Serializable {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : {"type":"类型","registrationAuthority":"登记机关","taxId":"纳税人识别号","registeredCapital":"注册资本","paidUpCapital":"实收资本","establishmentDate":"成立日期","businessScope":"经营范围","validityPeriod":"合营期限","companyName":"公司名称","legalPersonName":"法定代表人","companyAddress":"住所","organizationType":"组成形式","validityStartDate":"营业期限自","calibrationDate":"校准日期","socialCreditCode":"统一社会信用代码","certificateNumber":"证件编号"}
     * success : true
     * isRetry : false
     */

    public String errorCode;
    public String errorMessage;
    public ResultBean result;
    public boolean success;
    /**
     * Primitive flags: a missing success or isRetry reads as false.
     */
    public boolean isRetry;

    public static class ResultBean {
        /**
         * type : 类型
         * registrationAuthority : 登记机关
         * taxId : 纳税人识别号
         * registeredCapital : 注册资本
         * paidUpCapital : 实收资本
         * establishmentDate : 成立日期
         * businessScope : 经营范围
         * validityPeriod : 合营期限
         * companyName : 公司名称
         * legalPersonName : 法定代表人
         * companyAddress : 住所
         * organizationType : 组成形式
         * validityStartDate : 营业期限自
         * calibrationDate : 校准日期
         * socialCreditCode : 统一社会信用代码
         * certificateNumber : 证件编号
         */

        public String type;
        public String registrationAuthority;
        public String taxId;
        public String registeredCapital;
        public String paidUpCapital;
        public String establishmentDate;
        public String businessScope;
        public String validityPeriod;
        public String companyName;
        public String legalPersonName;
        public String companyAddress;
        public String organizationType;
        public String validityStartDate;
        public String calibrationDate;
        public String socialCreditCode;
        public String certificateNumber;
    }
}
