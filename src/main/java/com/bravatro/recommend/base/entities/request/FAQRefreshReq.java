/*
 * Refresh request with the target account, a business id, the previous message data and an index.
 */
package com.bravatro.recommend.base.entities.request;

public class FAQRefreshReq {
    public String toAccountNo;
    public String businessID;
    public Long preMsgTime;
    public Long preMsgSeq;
    public Integer index;
}
