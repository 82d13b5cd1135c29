/*
 * Carries one page of a paged list. ResultBean holds the items, typed as PageQueryRes.ResultBean,
 * plus hasNext and startId for requesting the following page.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class FootPrintRes {

    /**
     * errorMessage : string
     * isRetry : true
     * result : {"footprintList":[{"currency":10,"endTime":1568378395000,"id":0,"platformAvatar":"","platformId":1,"platformName":"微博","rebatePrice":2000,"startTime":1568378395000,"taskId":1,"taskImage":"","taskMode":1,"taskName":"test","taskPrice":1000,"taskServiceNum":1000}],"hasNext":true,"startId":0}
     * success : true
     */

    public String errorMessage;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean {
        /**
         * footprintList : [{"currency":10,"endTime":1568378395000,"id":0,"platformAvatar":"","platformId":1,"platformName":"微博","rebatePrice":2000,"startTime":1568378395000,"taskId":1,"taskImage":"","taskMode":1,"taskName":"test","taskPrice":1000,"taskServiceNum":1000}]
         * hasNext : true
         * startId : 0
         */

        public List<PageQueryRes.ResultBean> footprintList;
        /**
         * Boxed, so a missing key leaves null, and a plain if on it would throw when unboxing.
         */
        public Boolean hasNext;
        /**
         * A primitive int that defaults to 0 when absent, the same value the sample sends.
         */
        public int startId;
    }
}
