/*
 * Request pairing a work id with the target chat account.
 */
package com.bravatro.recommend.base.entities.request;

public class KocChatWorkReq {
    public Integer workId;

    public String toAccount;
}
