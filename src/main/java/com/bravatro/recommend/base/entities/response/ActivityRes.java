/*
 * Maps a paged activity list. The envelope holds a success flag, error fields and int paging
 * counts, plus a list of activity entries.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class ActivityRes {

    /**
     * result : [{"activityName":"1","beginTime":"1","relateCode":1,"id":"1","joinActivity":true,"endTime":"1","introduction":"1","posterUrl":["1"],"relateType":1,"activityCode":"1"}]
     * errorMessage : 1
     * errorMsg : 1
     * errorCode : 1
     * totalCount : 0
     * pageNo : 0
     * success : true
     * pageSize : 0
     */

    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    /**
     * The paging fields are primitive ints, so a missing count reads as 0.
     */
    public int totalCount;
    public int pageNo;
    public boolean success;
    public int pageSize;
    public List<ResultBean> result;
    public boolean isRetry;

    /**
     * source is the only field with a default. Per its inline note, an entry reads "native" unless
     * something sets it to the h5 value.
     */
    public static class ResultBean {
        /**
         * activityName : 1
         * beginTime : 1
         * relateCode : 1
         * id : 1
         * joinActivity : true
         * endTime : 1
         * introduction : 1
         * posterUrl : ["1"]
         * relateType : 1
         * activityCode : 1
         */
        public String source = "native";//默认native：原生活动;h5:h5活动
        public String activityName;
        public String beginTime;
        public Long relateCode;
        public Integer relateType;
        public String endTime;
        public String introduction;
        public Boolean joinActivity;
        public String activityCode;
        /**
         * posterUrl holds a list of URL strings, as in the sample ["1"].
         */
        public List<String> posterUrl;

    }
}
