package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class LogoffDetailsRes {

    /**
     * errorCode :
     * errorMessage :
     * errorMsg :
     * isRetry : false
     * result : {"expectedDeregisterTime":"2022-01-08 00:00:00","gmtCreated":"2022-08-18 16:46:20","reasons":[],"status":"Cancel","statusName":"已撤销"}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        /**
         * expectedDeregisterTime : 2022-01-08 00:00:00
         * gmtCreated : 2022-08-18 16:46:20
         * reasons : []
         * status : Cancel
         * statusName : 已撤销
         */

        public String expectedDeregisterTime;
        public String gmtCreated;
        /**
         * status holds a code such as Cancel; statusName holds the display text for it.
         */
        public String status;
        public String statusName;
        /**
         * The sample sends an empty list; an absent key leaves null instead.
         */
        public List<String> reasons;
    }
}
