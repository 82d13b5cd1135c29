/*
 * Maps a paged list of claim orders. It holds envelope fields, int paging counts and entries with
 * an order number, amounts, brand, customer, platform and claim status.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class ClaimRes {

    /**
     * result : [{"publishTypeName":"1","groupId":0,"amount":0,"claimStatusName":"1","claimStatus":1,"orderNo":"1","brandName":"1","platformType":1,"id":0,"publishType":0,"waitedTime":0,"orderDesc":"1","customerName":"1","orderPlatformName":"1","privateId":1,"claimStatus":0}]
     * success : true
     * errorMessage : null
     * errorMsg : null
     * errorCode : null
     */

    public boolean success;
    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public List<ResultBean> result;
    public boolean isRetry;


    public static class ResultBean {
        public Integer id;
        public String orderNo;
        /**
         * amount is a Double but settlementAmount is a String, so comparing them requires parsing
         * one of them first.
         */
        public Double amount;
        public String brandName;
        public String orderPlatformName;
        public String customerName;
        /**
         * platformTypeName does not appear in the sample. The sample's groupId and waitedTime have
         * no fields here.
         */
        public String platformTypeName;
        public Integer privateId;
        public String settlementAmount;
        public Integer platformType;
        public Integer publishType;//0,自发成交;1,普通私信;2,优惠卷
        public Integer claimStatus;//1.私信订单未认领; 2.私信订单已认领
        public String claimStatusName;
        public String publishTypeName;
        public String orderDesc;
    }

}
