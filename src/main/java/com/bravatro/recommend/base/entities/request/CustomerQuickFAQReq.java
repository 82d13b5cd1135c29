/*
 * Quick-text request to an account, carrying the previous message's sequence and time.
 */
package com.bravatro.recommend.base.entities.request;

public class CustomerQuickFAQReq {
    public String toAccountNo;
    public String quickText;
    public Long preMsgSeq;
    public Long preMsgTime;
}
