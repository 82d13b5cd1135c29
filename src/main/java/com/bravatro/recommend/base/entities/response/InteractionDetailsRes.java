package com.bravatro.recommend.base.entities.response;

public class InteractionDetailsRes {
    /**
     * errorCode : 0
     * errorMessage : 请求成功
     * isRetry : false
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public boolean success;
    /**
     * One item, in the same shape as each entry of InteractionRes.result.
     */
    public InteractionRes.ResultBean result;
}
