package com.bravatro.recommend.base.entities.response;

import java.util.List;

/**
 * Paged goods list for points exchange. pageNo and pageSize are primitive ints, while totalCount
 * is boxed and may be null.
 */
public class PointsGoodsRes {
    /**
     * result : [{"exchangeGoodsCode":"EXCHANGE_GOODS_CODE (string,optional)","exchangeGoodsName":"EXCHANGE_GOODS_NAME (string,optional)","exchangeGoodsImgList":["EXCHANGE_GOODS_IMG_LIST (string,optional)"],"creditNum":"CREDIT_NUM (integer,optional)","creditType":"CREDIT_TYPE (integer,optional)","goodsResidueStock":"GOODS_RESIDUE_STOCK (integer,optional)","addGoodsStock":"ADD_GOODS_STOCK (integer,optional)","useRuleList":{"creditNum":"CREDIT_NUM (integer,optional)","creditType":"CREDIT_TYPE (integer,optional)"}}]
     * pageNo : 0
     * pageSize : 0
     * success : true
     * errorCode : errorCode
     * errorMessage : success
     * isRetry : false
     * totalCount : 10
     */

    public String errorCode;
    public String errorMessage;
    public boolean success;
    public int pageNo;
    public int pageSize;
    public boolean isRetry;
    public Integer totalCount;
    /**
     * exchangeGoodsCode : EXCHANGE_GOODS_CODE (string,optional)
     * exchangeGoodsName : EXCHANGE_GOODS_NAME (string,optional)
     * exchangeGoodsImgList : ["EXCHANGE_GOODS_IMG_LIST (string,optional)"]
     * creditNum : CREDIT_NUM (integer,optional)
     * creditType : CREDIT_TYPE (integer,optional)
     * goodsResidueStock : GOODS_RESIDUE_STOCK (integer,optional)
     * addGoodsStock : ADD_GOODS_STOCK (integer,optional)
     * useRuleList : {"creditNum":"CREDIT_NUM (integer,optional)","creditType":"CREDIT_TYPE (integer,optional)"}
     */

    public List<ResultBean> result;

    public static class ResultBean {
        public String exchangeGoodsCode;
        public String exchangeGoodsName;
        /**
         * Boxed credit cost, null when the key is absent, so guard before arithmetic.
         */
        public Integer creditNum;
        public Integer creditType;
        public Integer goodsResidueStock;
        public Integer addGoodsStock;
        /**
         * Several image addresses per goods item, kept as text.
         */
        public List<String> exchangeGoodsImgList;
        /**
         * A list of rules, each pairing a credit amount with a credit type.
         */
        public List<UseRuleListBean> useRuleList;

        public static class UseRuleListBean {
            public Integer creditNum;
            public Integer creditType;
        }
    }
}
