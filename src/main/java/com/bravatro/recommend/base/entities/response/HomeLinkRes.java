package com.bravatro.recommend.base.entities.response;

public class HomeLinkRes {
    /**
     * errorCode : string
     * errorMessage : string
     * errorMsg : string
     * isRetry : true
     * result : {"nickname":"string","headImgUrl":"string","fans":0,"praise":0,"platformType":0}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        /**
         * nickname : string
         * headImgUrl : string
         * fans : 0
         * praise : 0
         * platformType : 0
         */

        public String nickname;
        public String headImgUrl;
        /**
         * fans and platformType are primitive ints that read 0 when absent, while praise is a Long
         * that can be null.
         */
        public int fans;
        public Long praise;
        public int platformType;
    }
}
