/*
 * Maps a paged award list. It holds a success flag, error fields, int paging counts and a list of
 * award entries.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class AwardListRes {

    /**
     * result : [{"rewardType":0,"rewardNum":1,"rewardTime":0,"activityName":"1"}]
     * errorMessage : 1
     * errorCode : 1
     * totalCount : 0
     * pageNo : 0
     * success : true
     * pageSize : 0
     */

    public String errorMessage;
    public String errorCode;
    /**
     * errorMsg does not appear in the sample but is declared alongside errorMessage.
     */
    public String errorMsg;
    public int totalCount;
    public int pageNo;
    public boolean success;
    public int pageSize;
    public List<ResultBean> result;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * rewardType : 0
         * rewardNum : 1
         * rewardTime : 0
         * activityName : 1
         */

        public Integer rewardType;
        /**
         * rewardNum is a Double, so fractional rewards fit. rewardType is an Integer code and
         * rewardTime is a Long.
         */
        public Double rewardNum;
        public Long rewardTime;
        public String activityName;

    }
}
