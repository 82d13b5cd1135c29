/*
 * Paged message list request that starts at page 1 with 20 items per page.
 */
package com.bravatro.recommend.base.entities.request;

public class InteractionNewsListReq {
    public Integer msgType;
    public int pageNo = 1;
    public int pageSize = 20;
}
