/*
 * Paged request for one collection task code; it carries both currentPage and pageNo, each
 * nullable.
 */
package com.bravatro.recommend.base.entities.request;

public class PageQueryChildReq {

    public String collectionTaskCode;
    public Integer currentPage;
    public Integer pageSize;
    public String appName;
    public String moduleId;
    public String userId;

    public Integer pageNo;
}
