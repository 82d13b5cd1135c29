/*
 * Paged envelope: page number, page size and total count sit beside a list of goods entries with
 * ids, prices, counts and apply flags.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class TaoBGoodsRes {

    public String errorCode;
    public String errorMessage;
    /**
     * These three are primitive ints, so values never set read as 0, and dividing by an unset
     * pageSize throws ArithmeticException.
     */
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public boolean success;
    public boolean isRetry;
    public List<ResultBean> result;

    public static class ResultBean {

        public String outGgId;
        public String outActivityId;
        public String outTbId;
        public String name;
        public String commissionRate;
        public String count;
        public String image;
        public Double originalPrice;
        public Double preferentialPrice;
        public String applicantCount;
        public Integer authStatus;
        /**
         * Boxed Boolean with three states (null, true, false); unboxing a null one in a condition
         * throws NullPointerException.
         */
        public Boolean canApply;
        public Boolean hasApply;
        public Integer kocBusinessType;
    }
}
