package com.bravatro.recommend.base.entities.response;

public class SignUrlRes {
    /**
     * errorCode : null
     * errorMessage : null
     * result : {"signUrl":"https://xxxxxxxxxxxxx/xxxx","eSignCode":null,"signedTime":null,"contractName":"发如丝协议","signedFileUrl":null}
     * success : true
     * errorMsg : null
     * isRetry : false
     */

    public Object errorCode;
    public String errorMessage;
    public String errorMsg;
    /**
     * signUrl : https://xxxxxxxxxxxxx/xxxx
     * eSignCode : null
     * signedTime : null
     * contractName : 发如丝协议
     * signedFileUrl : null
     */

    public ResultBean result;
    public boolean success;
    public boolean isRetry;

    public static class ResultBean {
        public String signUrl;
        public Object eSignCode;
        public Object signedTime;
        public String contractName;
        public Object signedFileUrl;
    }
}
