/*
 * Request for one category id with primitive int paging fields that default to 0.
 */
package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: InspirationListReq
 * @Description: 灵感内容列表
 */
public class InspirationListReq {
    public String categoryId;
    public int pageNo;
    public int pageSize;
}
