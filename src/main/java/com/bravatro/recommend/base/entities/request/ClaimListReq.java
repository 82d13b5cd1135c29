package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: ClaimListReq
 * @Description: 提货记录
 */
public class ClaimListReq {
    /**
     * orderNo may be null. The paging ints default to 0 when unset.
     */
    public String orderNo;
    public int pageNo;
    public int pageSize;
}
