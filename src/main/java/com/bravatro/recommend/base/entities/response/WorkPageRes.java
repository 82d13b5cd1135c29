/*
 * Paged envelope: total count, page number and size as boxed Integers beside a list of work
 * summaries carrying task, status, price, reward and confirmation fields.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class WorkPageRes {

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean success;
    public boolean isRetry;
    /**
     * Boxed, unlike the int paging fields in TaoBGoodsRes, so unset values are null and unboxing
     * them throws NullPointerException.
     */
    public Integer totalCount;
    public Integer pageNo;
    public Integer pageSize;
    public List<ResultBean> result;

    public static class ResultBean {

        public Integer id;
        public Integer taskId;
        public Integer taskType;
        public String taskTitle;
        public Integer platformType;
        public Integer cooperateStatusType;
        public String cooperateStatusName;
        public Integer workStatus;
        /**
         * Money values are Double, so summing, say, costPrice and settlementReward keeps binary
         * rounding, and equality checks on the result can fail.
         */
        public Double adviceReward;
        public Double costPrice;
        public Double expectTotalReward;
        public Integer promptType;
        public Long operateExpireTime;
        public Boolean structurePriceTestWork;
        public Double preCostPrice;
        public Double settlementReward;
        /**
         * Boxed flags, so null, true and false are three distinct states.
         */
        public Boolean needOperate;
        public String operateStatusName;
        public String confirmQuoteTypeName;
        public Integer confirmQuoteType;
        public Integer confirmWorkType;
        public String confirmCooperativeTypeName;
        public Integer confirmCooperativeType;
        public List<String> taskImages;
        public List<String> taskCategoryLabels;
        public Integer needConfirmInfoType;
        public Boolean needPayRebate;
        public Boolean hasExistNeedConfirmInfo;
        public String taskSubTitle;
        public Integer remainKeepHours;
        public Integer reported;
    }
}
