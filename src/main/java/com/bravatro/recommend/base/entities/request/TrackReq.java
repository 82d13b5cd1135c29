package com.bravatro.recommend.base.entities.request;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.List;

public class TrackReq {

    /**
     * __topic__ : error
     * __source__ : error
     */

    public String __topic__ = "error";
    /**
     * Both default to "error", so a body built without setting them still carries "error" for
     * each.
     */
    public String __source__ = "error";
    public List<LogsBean> __logs__;

    public static class LogsBean {
        /**
         * type : error
         * system : IOS15.1
         * message : 'userId' is not a function。
         * version : 3.1.0
         * title : uncaught: 'userId' is not a function。
         * app : kocIOS
         * gitHash :
         */

        public String type;
        public String system;
        public String message;
        public String version;
        public String nickname;
        public String title;
        public MsgBean messageObj;
        public String app = "kocAndroid";
        public String url;
        public String userId;
        /**
         * Empty rather than null, so the key is still written when null fields are skipped, as
         * fastjson does by default.
         */
        public String gitHash = "";
        public String token;

        /**
         * Fixes the key order fastjson writes for this bean; a new field left out of this list
         * gets no fixed position.
         */
        @JSONType(orders = {"host", "method", "url", "body", "httpCode", "description", "responseCode", "responseError","wifi"})
        public static class MsgBean {
            /**
             * method : GET
             * httpCode : 0
             * description : microapp-kk-koc-bbc/video/videoPublishResources
             */

            public String host;
            public String method;
            public String url;
            public String body;
            public String httpCode;
            public String description;
            public String responseCode;
            public String responseError;
            public String wifi;//wifi or 移动网络
        }
    }
}
