package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class MarkTagRes implements Serializable {

    /**
     * errorCode : string
     * errorMessage : string
     * isRetry : true
     * result : [{"id":0,"name":"string","select":true}]
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public boolean success;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {
        /**
         * id : 0
         * name : string
         * select : true
         */

        public Integer id;
        public String name;
        /**
         * Primitive, so an absent select reads false; id is boxed and may be null.
         */
        public boolean select;

    }
}
