/*
 * Serializable profile holder covering account and contact details, tenant membership,
 * verification and agreement states, body measurements, two sets of area fields and
 * corporate-account adjustment states. Every field except countryCode starts null, because all are
 * boxed or reference types.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    public Integer id;
    /**
     * mobile and phone are independent fields, as are headImg and headImgUrl; nothing here keeps
     * either pair in step.
     */
    public String mobile;
    public Boolean hasWeixin;
    public String nickName;// 用户昵称
    public String weixinName;// 微信昵称
    public String headImg;// 头像
    public String status;//用户状态
    public String headImgUrl;
    public Boolean hasPw;
    public Boolean isSign;
    public Boolean isShow;
    public Boolean hasBindPayAccount;
    public String realAuthStatus;//实名认证状态
    public Integer tenantId;
    public String tenantName;
    public Integer tenantUserId;
    public Boolean subscribe;//是否订阅公众号
    public String token;
    public String phone;
    public String name;
    /**
     * Starts as an empty string rather than null, so string methods on it don't throw unless null
     * is assigned later.
     */
    public String countryCode = "";//国籍
    public Integer organizationJoinStatus;
    public String gender;//性别
    public Integer weight;//体重
    public Integer height;//身高
    public Integer shoeSize;//鞋码
    public Integer needSetPlatformQuotationNum;//待设置报价渠道数量
    public Boolean conformDig;
    //用户基本信息
    public String provinceName;
    public String cityName;
    public Integer provinceId;
    public Integer cityId;
    public String locationProvince;
    public String locationCity;
    public Integer locationProvinceId;
    public Integer locationCityId;
    public String weChat;
    public String birthday;
    public String dishonest;
    public Boolean isExistSignedRecord;// 是否存在已签约记录
    public String kocCode;//红人运营code
    public Integer tenantType;//租户类型
    public Integer customerOrganizationIdentityType;//租户身份类型
    public Integer adjustCorporateStatus;//对公账户调整状态
    public Integer adjustCorporateBankStatus;//对公账户是否已经绑定支付子账户
    public Integer agreementStatus; //协议状态
    /**
     * Boxed Long, so an unset end time is null and unboxing it throws NullPointerException.
     */
    public Long showAdjustCorporateFailIconEndTime;//对公账户调整失败页面icon显示结束时间


    public static class PlatformGroupBean implements Serializable {
        public Integer platformType;
        public String platformTypeDesc;
        public List<PlatformListBean> platformList;

        public static class PlatformListBean implements Serializable {
            public Integer id;
            public Integer fans;
            public String nickname;
            public String platformType;
            public String headImgUrl;

        }
    }


}
