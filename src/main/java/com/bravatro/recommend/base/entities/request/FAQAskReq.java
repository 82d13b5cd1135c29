/*
 * Asks a question by code, with the previous message time and sequence and the account.
 */
package com.bravatro.recommend.base.entities.request;

public class FAQAskReq {
    public String questionCode;
    public Long preMsgTime;
    public Long preMsgSeq;
    public String taskAccountNo;
}
