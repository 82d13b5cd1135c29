/*
 * Carries a msg and code pair and converts it into an HttpResult.
 */
package com.bravatro.recommend.base.entities.response;

import com.bravatro.recommend.utils.httpUtil.HttpResult;

import java.io.Serializable;

/**
 * # 返回结果
 * code  int,optional,错误码
 * data,optional,返回数据,null
 * msg  string,optional,错误消息
 * cache  boolean,optional,是否缓存数据
 * timestamp  string,optional,数据时间戳
 */
public class SimpleResponse implements Serializable {
    public String msg;
    public String code;

    /**
     * Builds a new HttpResult on each call, copying code into errorCode and msg into errorMessage;
     * this method sets no other field.
     */
    public HttpResult toHttpResult() {
        HttpResult result = new HttpResult<>();
        result.errorCode = code;
        result.errorMessage = msg;
        return result;
    }
}
