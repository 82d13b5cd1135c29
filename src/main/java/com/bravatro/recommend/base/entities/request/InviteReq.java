/*
 * Paged request for one activity code; the paging ints default to 0.
 */
package com.bravatro.recommend.base.entities.request;

public class InviteReq {
    public int pageNo;
    public int pageSize;
    public String activityCode;
}
