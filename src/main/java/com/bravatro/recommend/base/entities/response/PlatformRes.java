/*
 * Holds a platform status result: a count, boxed flags for re-auth and failed auth that are null
 * when absent, and a list of integer platform type codes such as the sample's [6].
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class PlatformRes {
    /**
     * result : {"platformTypeList":[6],"existAuthFailed":false,"existReAuth":true}
     * success : true
     * errorCode : errorCode
     * errorMessage : msg
     * isRetry : false
     */

    public ResultBean result;
    public boolean success;
    public String errorCode;
    public String errorMessage;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * count : 1
         * platformTypeList : [6]
         * existAuthFailed
         */
        public Integer count;
        public Boolean existReAuth;
        public Boolean existAuthFailed;
        public List<Integer> platformTypeList;
    }
}
