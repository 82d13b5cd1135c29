/*
 * A response whose ResultBean describes one user: an id, avatar, nickname, address and unread
 * count, plus a nested KocMuteBean holding mute days, an end time and a reason.
 */
package com.bravatro.recommend.base.entities.response;

public class InteractionUserInfoRes {


    /**
     * errorCode : 0
     * errorMessage : 请求成功
     * isRetry : false
     * result : {"kocId":347,"headImgUrl":"","kocNickName":"","kocMute":{"muteDay":0,"muteEndDate":0,"reason":""},"address":"","unReadNum":0}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public boolean success;
    public ResultBean result;

    public static class ResultBean {
        /**
         * kocId : 347
         * headImgUrl :
         * kocNickName :
         * kocMute : {"muteDay":0,"muteEndDate":0,"reason":""}
         * address :
         * unReadNum : 0
         */

        public Integer kocId;
        public String headImgUrl;
        public String kocNickName;
        public KocMuteBean kocMute;
        public String address;
        public Integer unReadNum;

        public static class KocMuteBean {
            /**
             * muteDay : 0
             * muteEndDate : 0
             * reason :
             */

            public Integer muteDay;
            /**
             * The sample pairs muteEndDate 0 with muteDay 0 and an empty reason. As a boxed Long
             * this value can also be null, so compare it only after a null check.
             */
            public Long muteEndDate;
            public String reason;
        }
    }
}
