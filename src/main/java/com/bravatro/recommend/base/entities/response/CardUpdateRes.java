package com.bravatro.recommend.base.entities.response;

/**
 * <p>描述：更新卡片信息</p>
 */
public class CardUpdateRes {

    /**
     * result : {"headImgUrl":"string","nickname":"string","fans":1,"platformType":5}
     * errorMessage : null
     * errorMsg : null
     * errorCode : null
     * success : true
     */

    public ResultBean result;
    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    public boolean success;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * headImgUrl : string
         * nickname : string
         * fans : 1
         * platformType : 5
         */

        public String headImgUrl;
        public String nickname;
        /**
         * fans is an Integer, so it holds at most 2147483647.
         */
        public Integer fans;
        public Integer platformType;

    }
}
