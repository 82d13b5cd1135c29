/*
 * Pages works for a user. pageNo and pageSize are boxed here, so they may be null.
 */
package com.bravatro.recommend.base.entities.request;

public class WorkPageReq {
    public String userId;
    public String appName;
    public Integer pageNo;
    public Integer pageSize;
    public String queryType;
    public String subQueryType;
}
