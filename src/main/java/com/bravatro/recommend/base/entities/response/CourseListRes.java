/*
 * Maps a paged course list. Each entry has a code, name, price, status and three cover image
 * strings.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class CourseListRes {

    /**
     * result : [{"standardCover":"1","code":"1","name":"1","weixinCover54":"1","price":0,"status":0,"weixinCover11":"1"}]
     * errorMessage : 1
     * errorCode : 1
     * totalCount : 0
     * pageNo : 0
     * success : true
     * pageSize : 0
     */

    public String errorMessage;
    public String errorCode;
    /**
     * The paging counts are primitive ints and read 0 when absent.
     */
    public int totalCount;
    public int pageNo;
    public boolean success;
    public int pageSize;
    public List<ResultBean> result;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * standardCover : 1
         * code : 1
         * name : 1
         * weixinCover54 : 1
         * price : 0
         * status : 0
         * weixinCover11 : 1
         */

        public String standardCover;
        public String code;
        public String name;
        public String weixinCover54;
        /**
         * price is a Double and status is an Integer code, and both can be null.
         */
        public Double price;
        public Integer status;
        public String weixinCover11;

    }
}
