/*
 * Filters and pages a goods list. The filters are boxed and may be null, while pageNo and pageSize
 * are int and default to 0.
 */
package com.bravatro.recommend.base.entities.request;

public class TaoBGoodsListReq {

    /**
     * kocPlatformId :
     * cateId :
     * name :
     * orderType :
     * userId
     * pageNo : 0
     * pageSize : 0
     */

    public Integer kocPlatformId;
    public Integer cateId;
    public String name;
    public Integer orderType;
    public Integer userId;
    public int pageNo;
    public int pageSize;
    public String appName;
}
