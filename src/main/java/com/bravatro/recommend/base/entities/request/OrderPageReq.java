/*
 * Paged order request with app, user, user type and query type strings, plus nullable page values
 * and a nullable platform id.
 */
package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: OrderPageReq
 * @Description: 订单pageList
 */
public class OrderPageReq {

    public String appName;
    public String queryType;
    public String userId;
    public Integer pageNo;
    public Integer pageSize;
    public String userType;
    public Integer kocPlatformId;
}
