/*
 * Request giving a message type and a bizType, both nullable Integers.
 */
package com.bravatro.recommend.base.entities.request;

/**
 * 查询msgId，请求更新消息阅读状态req
 */
public class ReadMsgReq {
    public Integer type;

    public Integer bizType;
}
