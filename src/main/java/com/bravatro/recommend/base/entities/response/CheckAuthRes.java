package com.bravatro.recommend.base.entities.response;

public class CheckAuthRes {

    /**
     * result : {"wbAuthConfig":0}
     * errorMessage : null
     * errorMsg : null
     * errorCode : null
     * success : true
     */

    public ResultBean result;
    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    /**
     * This envelope has no isRetry field, unlike most responses here.
     */
    public boolean success;

    public static class ResultBean {
        /**
         * wbAuthConfig : 0
         */

        public Integer wbAuthConfig;
    }
}
