/*
 * Holds one page of list results with pageNo, pageSize and totalCount beside the success and error
 * fields. Each entry sums up an item with counts, times, its latest task and the platform types it
 * covers.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class PageListRes {

    public String errorCode;
    public String errorMessage;
    public boolean success;
    public int pageNo;
    public int pageSize;
    /**
     * Primitive int, so an absent total reads as 0 rather than null.
     */
    public int totalCount;
    public boolean isRetry;
    public String errorMsg;
    /**
     * code : code
     * id : 0
     * name : 优惠券
     * onlyHasAuditTask : true
     * expectCooperationNum : 0
     * confirmCooperationNum : 0
     * taskNum : 0
     * startTime : 0
     * endTime : 0
     * createTime : 0
     */

    public List<ResultBean> result;

    public static class ResultBean {
        public String code;
        public Integer id;
        public String name;
        public Boolean onlyHasAuditTask;
        public Integer expectCooperationNum;
        public Integer confirmCooperationNum;
        public Integer taskNum;
        public Long startTime;
        public Long endTime;
        public Long createTime;
        public String lastTaskName;
        public String lastAuditTaskName;
        public Boolean orgCreate;
        public Integer lastTaskStatus;
        public String lastTaskStatusName;
        /**
         * Each platform entry pairs an integer type with its desc text.
         */
        public List<CoveredPlatformTypeListBean> coveredPlatformTypeList;
        public List<String> newSubmitKocHeadImgUrls;
        public Boolean hasNewSubmit;

        public static class CoveredPlatformTypeListBean {
            public Integer type;
            public String desc;
        }
    }

}
