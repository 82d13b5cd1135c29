package com.bravatro.recommend.base.entities.response;

public class GetHomePageAndScreenshotConfigRes {

    /**
     * errorCode : string
     * errorMessage : string
     * isRetry : true
     * result : {"configResult":0}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    /**
     * Unlike most responses here, isRetry and success are boxed, so if (res.success) throws when
     * the key is absent.
     */
    public Boolean isRetry;
    public ResultBean result;
    public Boolean success;

    public static class ResultBean {
        /**
         * configResult : 0
         */

        public Integer configResult;

    }
}
