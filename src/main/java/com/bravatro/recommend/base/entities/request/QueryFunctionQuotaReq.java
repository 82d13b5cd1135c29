/*
 * Quota query by app name; productType defaults to 1.
 */
package com.bravatro.recommend.base.entities.request;

/**
 * queryFunctionQuota
 */
public class QueryFunctionQuotaReq {
    public String appName;
    public Integer productType = 1;
}
