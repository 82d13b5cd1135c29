package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: NewsInfoReq
 * @Description: 获得消息内容
 */
public class NewsInfoReq {

    /**
     * 消息ID
     */
    public Long msgId;

    /**
     * 消息类型
     */
    public Integer type;
    /**
     * 页大小
     */
    public Integer pageSize;

    /**
     * bizType is boxed like the other fields and stays null until set.
     */
    public Integer bizType;
}
