package com.bravatro.recommend.base.entities.response;

public class KocInfoRes {

    /**
     * errorCode : string
     * errorMessage : string
     * errorMsg : string
     * isRetry : true
     * result : {"headImgUrl":"string","id":0,"isPrice":0,"nickname":"string"}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    /**
     * Typed as UserInfo, so that class defines which of the sample's fields are kept.
     */
    public UserInfo result;
    public boolean success;


}
