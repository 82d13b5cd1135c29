package com.bravatro.recommend.base.entities.response.wx;

/**
 * 微信订阅消息下发接口返回：errcode 为 0 表示成功
 */
public class SubscribeRes {
    public int errcode;
    public String errmsg;
}
