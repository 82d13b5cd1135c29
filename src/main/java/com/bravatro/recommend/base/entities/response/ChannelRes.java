/*
 * Maps a channel list. Each entry has an icon, name, type, sort order, version and channel code.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class ChannelRes {

    /**
     * result : [{"iconUrl":"1","name":"1","type":0,"sort":0,"version":"1","channelCode":"1"}]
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
         * iconUrl : 1
         * name : 1
         * type : 0
         * sort : 0
         * version : 1
         * channelCode : 1
         */

        public String iconUrl;
        public String name;
        public Integer type;
        public Integer sort;
        /**
         * version is a String here, whereas the channel bean in ChannelSubscribeRes stores version
         * as an Integer.
         */
        public String version;
        public String channelCode;

    }
}
