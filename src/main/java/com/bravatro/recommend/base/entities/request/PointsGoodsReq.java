package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: PointsGoodsReq
 * @Description: 蒲公英兑换商品列表
 */
public class PointsGoodsReq {
    /**
     * The paging ints have no defaults, so both start at 0.
     */
    public int pageNo;
    public int pageSize;
}
