/*
 * Envelope for server results; ResponseConverter treats errorCode "0" as success and otherwise
 * puts errorMessage into the exception text.
 */
package com.bravatro.recommend.utils.httpUtil;

/**
 * 封装的网络请求的结果
 */

public class HttpResult<T> {
    public boolean success;
    public T result;
    public String errorMsg; // 详细错误信息
    public String errorCode; // 错误码
    public String errorMessage;
}
