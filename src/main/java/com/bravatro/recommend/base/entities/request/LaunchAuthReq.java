/*
 * Authorization launch request with platform, token, expiry, pid, mode and code; isWeb defaults to
 * 0.
 */
package com.bravatro.recommend.base.entities.request;

public class LaunchAuthReq {
    public String homePage;
    public Integer platformType;

    public String outUserId;
    public Long expiresIn;
    public String accessToken;
    public String pid;
    public Integer authMode;
    public String authCode;

    public Integer isWeb = 0;
}
