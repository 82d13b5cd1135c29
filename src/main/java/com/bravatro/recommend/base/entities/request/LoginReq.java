/*
 * Login request with type, code, mobile, password, check code and share id; encryptType defaults
 * to "1" and countryCode to "86".
 */
package com.bravatro.recommend.base.entities.request;

public class LoginReq {
    public String moduleId;
    public String appName;
    public String loginType;
    public String code;
    public String mobile;
    public String password;
    public String mobileCheckCode;
    public String userId;
    public String encryptType = "1";
    public String shareId;
    public String countryCode = "86";
}
