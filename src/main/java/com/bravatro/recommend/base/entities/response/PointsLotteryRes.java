package com.bravatro.recommend.base.entities.response;

public class PointsLotteryRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : {"totalNum":"TOTAL_NUM (integer,optional)","num":"NUM (integer,optional)"}
     * success : true
     * isRetry (boolean,optional)
     */

    public String errorCode;
    public String errorMessage;
    /**
     * totalNum : TOTAL_NUM (integer,optional)
     * num : NUM (integer,optional)
     */

    public ResultBean result;
    public boolean success;
    public boolean isRetry;

    /**
     * Both counts are boxed and may be null when absent. Guard before comparing num with totalNum.
     */
    public static class ResultBean {
        public Integer totalNum;
        public Integer num;
    }
}
