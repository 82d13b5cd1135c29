/*
 * Wraps one set of company authentication details. The result covers company, legal
 * representative, agent, bank, region, status and contract fields. Both the envelope and the
 * result implement Serializable.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;

/**
 * <p>描述：获取已填写企业信息</p>
 */
public class EnterpriseAuthInfoRes implements Serializable {

    /**
     * errorMessage : null
     * errorCode : null
     * success : true
     */

    public ResultBean result;
    public String errorMessage;
    public String errorCode;
    public boolean success;
    /**
     * isRetry does not appear in the sample and reads false when absent.
     */
    public boolean isRetry;

    public static class ResultBean implements Serializable {
        /**
         * bankType : 2
         * kocAdjustCorporateId : 1
         * adjustCorporateForBankId : 12345
         * bankName : 农业银行
         * provinceId : 1
         * companyName : 企业名称
         * city : 蚌埠
         * cnapsCode : 222111
         * subBranch : 农业银行盘古支行
         * businessLicenseImgUrl : qiyeguohu.jpg
         * companyAddress : 企业地址
         * cityId : 100033
         * status : 1
         * authenticationType : 1
         * agentName : 代理人
         * province : 安徽
         * authorizationPeriod : 1
         */

        public String bankType;
        public String legalPersonMobile;
        /**
         * kocAdjustCorporateId is an Integer. bankType, adjustCorporateForBankId, provinceId and
         * cityId are Strings, even though the sample shows numbers for them.
         */
        public Integer kocAdjustCorporateId;
        public String adjustCorporateForBankId;
        public String bankName;
        public String provinceId;
        public String legalRepCertNumber;
        public String companyName;
        public String legalRepCertName;
        public String city;
        public String cnapsCode;
        public String subBranch;
        public String businessLicenseImgUrl;
        public String companyAddress;
        public String cityId;
        public String agentMobile;
        public String cardCode;
        public String appName;
        public String socialCreditCode;
        /**
         * status, authenticationType and authorizationPeriod are Integer codes. All three are 1 in
         * the sample and null when absent.
         */
        public Integer status;
        public Integer authenticationType;
        public String agentName;
        public String province;
        public Integer authorizationPeriod;

        /**
         * None of the fields from signUrl to contractSignValidityTime appear in the sample.
         * contractSignValidityTime is a Long, while the rest are Strings or Integers.
         */
        public String signUrl;
        public String contractUrl;
        public String failMsg;
        public Integer organizationType;
        public Integer querySource;
        public Long contractSignValidityTime;

    }
}
