package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class QueryFunctionQuotaRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : [{"functionName":"FUNCTION_NAME (string,optional)","functionCode":"FUNCTION_CODE (string,optional)","freeNum":"FREE_NUM (integer,optional)","totalNum":"TOTAL_NUM (integer,optional)","availableNum":"AVAILABLE_NUM (integer,optional)","freeNumResetPeriodDesc":"FREE_NUM_RESET_PERIOD_DESC (string,optional)"}]
     * success : true
     * isRetry (boolean,optional)
     */

    public String errorCode;
    public String errorMessage;
    /**
     * functionName : FUNCTION_NAME (string,optional)
     * functionCode : FUNCTION_CODE (string,optional)
     * freeNum : FREE_NUM (integer,optional)
     * totalNum : TOTAL_NUM (integer,optional)
     * availableNum : AVAILABLE_NUM (integer,optional)
     * freeNumResetPeriodDesc : FREE_NUM_RESET_PERIOD_DESC (string,optional)
     */

    public List<ResultBean> result;
    public boolean success;
    public boolean isRetry;

    /**
     * One entry per function. All counts are boxed and may be null, so guard before arithmetic
     * such as comparing availableNum with totalNum.
     */
    public static class ResultBean {
        public String functionName;
        public String functionCode;
        public Integer freeNum;
        public Integer totalNum;
        public Integer availableNum;
        public String freeNumResetPeriodDesc;
    }
}
