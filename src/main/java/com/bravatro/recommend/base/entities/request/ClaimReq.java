package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: ClaimReq
 * @Description: 提货
 */
public class ClaimReq {
    /**
     * orderNo is a string and platformType is boxed, so either may stay null.
     */
    public String orderNo;
    public Integer platformType;
}
