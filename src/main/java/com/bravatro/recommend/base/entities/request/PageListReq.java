/*
 * Paged request filtered by task status, code, type and name, with nullable Integer paging and
 * user id.
 */
package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: PageListReq
 * @Description: 任务合集列表
 */
public class PageListReq {
    public String taskStatus;
    public Integer pageNo;
    public Integer userId;

    public Integer pageSize;

    public String code;
    public Integer type;
    public String name;

}
