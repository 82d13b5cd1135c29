/*
 * Requests a tenant list, with tenantAppId preset to 6 unless the caller changes it.
 */
package com.bravatro.recommend.base.entities.request;

public class TenantListReq {
    public Integer tenantAppId = 6;
}
