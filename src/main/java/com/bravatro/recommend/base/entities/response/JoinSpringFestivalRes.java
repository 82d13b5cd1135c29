package com.bravatro.recommend.base.entities.response;

public class JoinSpringFestivalRes {
    /**
     * errorCode : 0
     * errorMessage : 请求成功
     * isRetry : false
     * result : {"imgUrl":"","rewardNum":2,"rewardType":0}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        /**
         * imgUrl :
         * rewardNum : 2
         * rewardType : 0
         */

        public String imgUrl;
        /**
         * A Double, so the sample's 2 arrives as 2.0; format it before display.
         */
        public Double rewardNum;
        public Integer rewardType; // 0币币
    }
}
