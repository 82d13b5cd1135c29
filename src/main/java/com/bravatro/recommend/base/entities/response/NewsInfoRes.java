/*
 * Holds a news query response: success and error fields plus a list of message entries whose keys
 * match the sample in the header comment.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class NewsInfoRes {
    /**
     * result : [{"msgId":123456789,"pageType":3,"jumpText":"跳转文案","msgDate":1623897600,"msgContent":"资讯内容","activityEnd":1,"operateStatus":1}]
     * success : false
     * errorCode : errorsCode
     * errorMessage : 信息
     */

    public boolean success;
    public String errorCode;
    public String errorMessage;
    public boolean isRetry;

    public String errorMsg;
    public List<ResultBean> result;

    /**
     * One message entry; boxed numbers stay null when a key is absent, and picUrl, jumpUrl and
     * msgTitle do not appear in the sample.
     */
    public static class ResultBean {
        /**
         * msgId : 123456789
         * pageType : 3
         * jumpText : 跳转文案
         * msgDate : 1623897600
         * msgContent : 资讯内容
         * activityEnd : 1
         * operateStatus : 1
         */

        public Long msgId;
        public Integer pageType;
        public String picUrl;
        public String jumpText;
        public String jumpUrl;
        public String msgTitle;
        public Long msgDate;
        public String msgContent;
        public Integer activityEnd;
        public Integer operateStatus;
    }
}
