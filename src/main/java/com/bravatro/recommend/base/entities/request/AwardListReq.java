package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: AwardListReq
 * @Description: 兑换记录
 */
public class AwardListReq {
    /**
     * These are primitive ints, so each has the value 0 when the caller leaves it unset.
     */
    public int rewardStatus;
    public int pageNo;
    public int pageSize;
}
