/*
 * Envelope whose result wraps a code, a message, its own success flag and two ContentBean slots,
 * each holding a title, text, author name and avatar, media lists and a publish URL.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class UrlInfoRes {

    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public ResultBean result;
    public String errorMsg;

    public static class ResultBean {

        public String code;
        public String message;
        /**
         * content and result share the ContentBean type but are separate fields; nothing here
         * copies one into the other, so readers check whichever is filled.
         */
        public ContentBean content;
        public boolean success;
        public ContentBean result;


        public static class ContentBean {

            public String title;
            public String content;
            public String nickName;
            public String headImgUrl;
            public Integer mediaType;
            public List<String> videoSnapshotMediaUrls;
            public Integer attitudesCount;
            public String publishUrl;
            public List<String> mediaUrls;
        }
    }
}
