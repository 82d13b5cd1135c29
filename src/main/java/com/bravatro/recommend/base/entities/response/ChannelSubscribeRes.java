/*
 * Maps a channel subscription list. Each entry pairs a subscription duration and time with a
 * nested channel bean.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class ChannelSubscribeRes {

    /**
     * result : [{"subscribeDuration":0,"channel":{"iconUrl":"1","name":"1","id":0,"sort":0,"version":0,"channelCode":"1"},"subscribeTime":"1"}]
     * errorMessage : 1
     * errorCode : 1
     * success : true
     */

    public String errorMessage;
    public String errorCode;
    public boolean success;
    public boolean isRetry;
    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * subscribeDuration : 0
         * channel : {"iconUrl":"1","name":"1","id":0,"sort":0,"version":0,"channelCode":"1"}
         * subscribeTime : 1
         */

        public Integer subscribeDuration;
        public ChannelBean channel;
        /**
         * subscribeTime is a String while subscribeDuration is an Integer, matching the sample's
         * "1" and 0.
         */
        public String subscribeTime;

        public static class ChannelBean {
            /**
             * iconUrl : 1
             * name : 1
             * id : 0
             * sort : 0
             * version : 0
             * channelCode : 1
             */

            public String iconUrl;
            public String name;
            public Integer id;
            public Integer sort;
            public Integer version;
            public String channelCode;
            /**
             * subscribe does not appear in the sample and starts false. It is the only field with
             * a default, so an entry reads as not subscribed until something sets it.
             */
            public boolean subscribe = false;
        }

    }
}
