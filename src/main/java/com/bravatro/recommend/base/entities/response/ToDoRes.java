/*
 * Envelope whose result is a list of to-do entries, each tying an id, image, title and operation
 * text to a business id and type.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class ToDoRes {

    public String errorCode;
    public String errorMsg;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public List<ResultBean> result;

    public static class ResultBean {

        public Integer todoId;
        public String imgUrl;
        public String title;
        public Integer bizId;
        public Integer bizType;
        public Integer platformType;
        public String operateDesc;
        /**
         * Boxed Long, so an unset value is null rather than 0; check before unboxing.
         */
        public Long operateExpireTime;

    }
}
