/*
 * A response envelope whose ResultBean holds a single Integer viewNum, which is null when the key
 * is absent.
 */
package com.bravatro.recommend.base.entities.response;

public class IdentifyPicRes {
    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        //百度返回的数字

        public Integer viewNum;
    }
}
