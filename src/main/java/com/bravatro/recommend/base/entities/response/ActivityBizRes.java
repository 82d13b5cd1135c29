/*
 * Maps an activity list response. The envelope holds a success flag, error fields under both
 * errorMessage and errorMsg, and a list of activity entries in result.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class ActivityBizRes {

    /**
     * result : [{"activityName":"1","shareCode":"1","beginTime":"1","invitedId":1,"id":"1","isRetry":true,"endTime":"1","hasReward":true,"introduction":"1","posterPid":"1"}]
     * errorMessage : 1
     * errorMsg : 1
     * errorCode : 1
     * success : true
     */

    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    public boolean success;
    public List<ResultBean> result;
    /**
     * Only the envelope has isRetry. ResultBean declares none, so the per-entry isRetry in the
     * sample has no field to go into.
     */
    public boolean isRetry;

    public static class ResultBean {
        /**
         * activityName : 1
         * shareCode : 1
         * beginTime : 1
         * invitedId : 1
         * id : 1
         * isRetry : true
         * endTime : 1
         * hasReward : true
         * introduction : 1
         * posterPid : 1
         */

        public String activityName;
        public String shareCode;
        public String beginTime;
        /**
         * invitedId is boxed and can be null. hasReward is a primitive and reads false when it is
         * absent.
         */
        public Integer invitedId;
        public String id;
        public String endTime;
        public boolean hasReward;
        public String introduction;
        public String posterPid;
    }
}
