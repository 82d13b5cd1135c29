/*
 * Wraps one work's details. These include the task title and picture, cost price, work and operate
 * statuses with their names, cooperation type, platform and schedule window.
 */
package com.bravatro.recommend.base.entities.response;

public class ChatWorkRes {
    public String errorCode;
    public String errorMessage;
    public String errorMsg;

    public boolean isRetry;

    public boolean success;

    public ResultBean result;

    public static class ResultBean {

        public String operateStatusName;
        /**
         * operateExpireTime and the two schedule times are Long. Each status or type code has a
         * matching Name string.
         */
        public Long operateExpireTime;
        public Integer taskId;
        public String taskTitle;
        public String taskMainPicUrl;
        public Double costPrice;
        public Integer workId;
        public Integer cooperativeType;
        public String cooperativeTypeName;
        public Integer workStatus;
        public String workStatusName;
        public Integer reported;
        public Integer replace;
        public Integer platformType;
        public Long scheduleStartTime;
        public Long scheduleEndTime;

    }
}
