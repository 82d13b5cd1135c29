/*
 * Activity task request with an activity code, task code and task type; source defaults to
 * "native".
 */
package com.bravatro.recommend.base.entities.request;

public class MPaasActivityReq {
    public String activityCode;

    public Long taskCode;

    public Integer taskType;
    public String source = "native";


}
