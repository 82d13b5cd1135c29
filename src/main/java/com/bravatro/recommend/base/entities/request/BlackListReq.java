package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: BlackListReq
 * @Description: 黑名单品牌
 */
public class BlackListReq {
    /**
     * pageNo and pageSize are primitive ints, so both are 0 until set.
     */
    public int pageNo;
    public int pageSize;
}
