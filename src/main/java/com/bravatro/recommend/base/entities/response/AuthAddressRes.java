package com.bravatro.recommend.base.entities.response;

public class AuthAddressRes {

    /**
     * errorMessage : null
     * errorMsg : null
     * errorCode : null
     * success : true
     */

    public AddressRes.ResultBean result;
    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    public boolean success;
    public boolean isRetry;


}
