package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: PorcelainReq
 * @Description: 收入转porcelain
 */
public class PorcelainReq {
    /**
     * Defaults to 2 unless the caller overrides it.
     */
    public int porcelainType = 2;
}
