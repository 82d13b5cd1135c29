/*
 * Envelope for an uploaded file: id, platform, URL, name, size and user name, plus an info block
 * of width, height, color and extra data.
 */
package com.bravatro.recommend.base.entities.response;

public class UploadFileRes {

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean success;
    public ResultBean result;

    public static class ResultBean {

        public Integer id;
        public Integer platform;
        public String pid;
        public String url;
        public String fileName;
        public InfoBean info;
        public Integer size;
        public String userName;
        public Integer mainPic;

        public static class InfoBean {

            /**
             * Width and height are strings, so numeric use needs parsing, and a non-numeric value
             * throws NumberFormatException.
             */
            public String width;
            public String height;
            public String color;
            public String extendInfo;

        }
    }
}
