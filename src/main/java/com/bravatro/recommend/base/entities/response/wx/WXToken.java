package com.bravatro.recommend.base.entities.response.wx;

/**
 * 微信服务端 access_token 接口返回
 */
public class WXToken {
    public String access_token;
}
