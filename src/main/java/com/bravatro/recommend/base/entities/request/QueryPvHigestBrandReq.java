/*
 * Paged request with a primitive int page number and size, both 0 unless set.
 */
package com.bravatro.recommend.base.entities.request;

public class QueryPvHigestBrandReq {
    public int pageNo;
    public int pageSize;
}
