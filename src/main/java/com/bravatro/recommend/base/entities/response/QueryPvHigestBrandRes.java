package com.bravatro.recommend.base.entities.response;

import java.util.List;

/**
 * List of brand names only. Unlike most responses here, it has no isRetry field.
 */
public class QueryPvHigestBrandRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : [{"name":"NAME (string,optional)"}]
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    /**
     * name : NAME (string,optional)
     */

    public List<ResultBean> result;
    public boolean success;

    public static class ResultBean {
        public String name;
    }
}
