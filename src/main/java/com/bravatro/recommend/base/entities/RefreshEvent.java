package com.bravatro.recommend.base.entities;

/**
 * RxBus 刷新事件：code 为刷新类型（1001 登录状态变化）
 */
public class RefreshEvent {
    public int code;
}
