/*
 * Wraps one bank using BankListRes.ResultBean. Only icon, name and type from the sample's richer
 * result have fields here.
 */
package com.bravatro.recommend.base.entities.response;

public class BankRes {

    /**
     * result : {"bank":{"icon":"1","code":"1","name":"1"},"bankName":"","bankNo":"","cardName":"","cardNo":"","bankCode":"","mobile":""}
     * errorMessage : 1
     * errorCode : 1
     * success : true
     */

    public BankListRes.ResultBean result;
    public String errorMessage;
    public String errorCode;
    public boolean success;
    public boolean isRetry;
}
