/*
 * Wraps the details of one activity. The envelope holds success and error fields, and result holds
 * a single ResultBean rather than a list.
 */
package com.bravatro.recommend.base.entities.response;

public class ActivityDetailsRes {

    /**
     * result : {"activityName":"1","joinActivity":true,"invitedId":"1","beginTime":0,"hasReward":true,"activityCode":"1","introduction":"1","endTime":0,"posterPid":"1"}
     * errorMessage : 1
     * errorCode : 1
     * success : true
     */

    public String errorMessage;
    public String errorCode;
    public boolean success;
    public ResultBean result;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * activityName : 1
         * joinActivity : true
         * invitedId : 1
         * beginTime : 0
         * hasReward : true
         * activityCode : 1
         * introduction : 1
         * endTime : 0
         * posterPid : 1
         */

        public String activityName;
        /**
         * joinActivity and hasReward are Boolean here, so a missing value stays null instead of
         * false.
         */
        public Boolean joinActivity;
        public String invitedId;
        /**
         * beginTime and endTime are Long, matching the numeric times in the sample. The list type
         * ActivityBizRes keeps the same times as strings.
         */
        public Long beginTime;
        public Boolean hasReward;
        public String activityCode;
        public String introduction;
        public Long endTime;
        public String posterPid;

    }
}
