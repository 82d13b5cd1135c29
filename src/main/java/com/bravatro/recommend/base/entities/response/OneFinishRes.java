package com.bravatro.recommend.base.entities.response;

public class OneFinishRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * errorMsg : ERROR_Msg (string,optional)
     * success : true
     * isRetry : false
     * result : {"finishNum":9,"settlementReward":"预计可得： 250~1200元","workId":532435,"kocJoinDays":181,"taskId":52346,"cooperationBrandName":"魔法驻梦"}
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean success;
    public boolean isRetry;
    /**
     * finishNum : 9
     * settlementReward : 预计可得： 250~1200元
     * workId : 532435
     * kocJoinDays : 181
     * taskId : 52346
     * cooperationBrandName : 魔法驻梦
     */

    public ResultBean result;

    public static class ResultBean {
        /**
         * Boxed, so it is null when the key is absent. Guard before unboxing.
         */
        public Integer finishNum;
        /**
         * Display text in the sample (a range such as 250~1200), not a number, so it is shown as
         * sent rather than parsed.
         */
        public String settlementReward;
        public Integer workId;
        public Integer kocJoinDays;
        public Integer taskId;
        public String cooperationBrandName;
    }
}
