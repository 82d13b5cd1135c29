/*
 * Response envelope with error code, message, success and retry flags, and a result giving brand
 * name, rebate, URL, cooperation type and a KOC id and name.
 */
package com.bravatro.recommend.base.entities.request;

public class QuestionnaireRes {
    public String errorCode;
    public String errorMessage;
    public boolean success;

    public boolean isRetry;

    public ResultBean result;

    public static class ResultBean {
        public String brandName;
        public String rebate;
        public String brandUrl;
        public String cooperativeType;
        public Integer kocId;
        public String kocName;
    }
}
