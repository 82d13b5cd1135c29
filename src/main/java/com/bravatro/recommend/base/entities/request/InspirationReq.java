/*
 * Request whose parentId defaults to 2, with optional counts for categories and content items.
 */
package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: InspirationReq
 * @Description: 灵感列表
 */
public class InspirationReq {
    public int parentId = 2;
    public Integer queryCategoryNum;
    public Integer queryContentNum;

}
