package com.bravatro.recommend.base.entities.response;

public class SignContractRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : {"contractUrl":"URL (string,optional)","contractValidUrl":"URL (string,optional)"}
     * success : true
     * isRetry : false
     */

    public String errorCode;
    public String errorMessage;
    /**
     * contractUrl : URL (string,optional)
     * contractValidUrl : URL (string,optional)
     */

    public ResultBean result;
    public boolean success;
    public boolean isRetry;

    /**
     * Only contractUrl is kept from the result. The other keys in the sample have no field here.
     */
    public static class ResultBean {
        public String contractUrl;
    }
}
