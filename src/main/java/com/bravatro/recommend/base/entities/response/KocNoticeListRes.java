package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class KocNoticeListRes {


    /**
     * errorCode : string
     * errorMessage : string
     * isRetry : true
     * result : [{"content":"string","jumpUrl":"string"}]
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public boolean success;
    /**
     * Null rather than empty when the key is absent.
     */
    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * content : string
         * jumpUrl : string
         */

        public String content;
        /**
         * May be null or empty; check before use.
         */
        public String jumpUrl;
    }
}
