package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class LabelsRes {

    /**
     * errorCode : string
     * errorMessage : string
     * errorMsg : string
     * isRetry : true
     * result : {"maxNum":0,"optionalTagList":[{"id":0,"name":"string","select":true}]}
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
         * maxNum : 0
         * optionalTagList : [{"id":0,"name":"string","select":true}]
         */

        public Integer maxNum;
        /**
         * Tags reuse PlatRewardRes.ResultBean.LabelListBean; maxNum is boxed and null when absent.
         */
        public List<PlatRewardRes.ResultBean.LabelListBean> optionalTagList;


    }
}
