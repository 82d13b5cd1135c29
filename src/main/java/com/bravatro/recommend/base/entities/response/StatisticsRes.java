/*
 * Holds a response envelope whose result carries a customer id, a total count and a list of
 * per-status entries; every field is public and starts as null or false.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class StatisticsRes {

    public String errorCode;
    public String errorMsg;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public ResultBean result;

    public static class ResultBean {

        public Integer customerId;
        public Integer allNum;
        public List<StatusListBean> statusList;

        public static class StatusListBean {

            public String status;
            public Integer num;
            public String statusName;
            public boolean checked;

        }
    }
}
