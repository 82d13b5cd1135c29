package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class ListTabRes implements Serializable {


    /**
     * errorCode : string
     * errorMessage : string
     * errorMsg : string
     * isRetry : true
     * result : [{"queryType":"string","queryTypeDesc":"string","select":true,"subQueryTypeList":[{"select":true,"subQueryType":"string","subQueryTypeDesc":"string"}]}]
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public boolean success;

    public List<ResultBean> result;

    /**
     * Nested beans implement Serializable because serializing the list walks each one.
     */
    public static class ResultBean implements Serializable {
        /**
         * queryType : string
         * queryTypeDesc : string
         * select : true
         * subQueryTypeList : [{"select":true,"subQueryType":"string","subQueryTypeDesc":"string"}]
         */

        public String queryType; // 返回为换行符时顶部隐藏
        public String queryTypeDesc;
        /**
         * Primitive, so an absent select reads false.
         */
        public boolean select;
        /**
         * Null rather than empty when absent.
         */
        public List<SubQueryTypeListBean> subQueryTypeList;

        public static class SubQueryTypeListBean implements Serializable {
            /**
             * select : true
             * subQueryType : string // 空不显示二级tab
             * subQueryTypeDesc : string
             */

            public boolean select;
            public String subQueryType;
            public String subQueryTypeDesc;
        }
    }
}
