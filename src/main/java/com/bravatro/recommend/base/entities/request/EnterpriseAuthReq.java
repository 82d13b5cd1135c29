/*
 * Serializable bundle of enterprise authentication data. It holds the company identity and
 * address, the business licence image, bank account details, agent and legal representative data,
 * and the app name. Every field starts as null.
 */
package com.bravatro.recommend.base.entities.request;

import java.io.Serializable;

public class EnterpriseAuthReq implements Serializable {

    public String city;

    public Integer authenticationType;
    public Integer organizationType;

    public String companyAddress;

    public String companyName;

    public String businessLicenseImgUrl;
    public String bank;
    public String cardCode;
    public String cnapsCode;
    public String subBranch;
    public String agentMobile;
    public String agentName;

    public String legalRepCertName;

    public String legalRepCertNumber;

    public String legalPersonMobile;
    public Integer kocAdjustCorporateId;

    public String province;

    public String appName;

    public String socialCreditCode;
}
