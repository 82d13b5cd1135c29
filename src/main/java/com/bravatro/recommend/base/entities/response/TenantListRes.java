/*
 * Envelope whose result is a list of tenants, each with an id, name, description and three integer
 * type or status codes.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class TenantListRes {

    public String errorCode;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public List<ResultBean> result;
    public String errorMsg;

    public static class ResultBean {

        /**
         * All numeric fields are boxed Integer, so a missing value is null and unboxing it throws
         * NullPointerException.
         */
        public Integer id;
        public String tenantName;
        public Integer tenantType;
        public Integer customerOrganizationIdentityType;
        public Integer organizationJoinStatus;
        public String tenantDesc;

    }
}
