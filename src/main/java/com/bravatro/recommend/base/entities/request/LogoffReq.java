/*
 * Account log-off request with identifiers and an array of reason strings.
 */
package com.bravatro.recommend.base.entities.request;

public class LogoffReq {
        public String moduleId;
        public String appName;
        public String[] reasons;
        public String userId;
}
