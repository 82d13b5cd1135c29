/*
 * Mirrors the home reply's result counters, but as boxed Integer fields. Any of them may be null,
 * so callers must check before unboxing, and there is no activity block.
 */
package com.bravatro.recommend.base.entities.response;

public class ThursdayBoxRes {

    public boolean success;
    public ResultBean result;
    public String errorCode;
    public String errorMsg;
    public boolean isRetry;
    public String errorMessage;

    public static class ResultBean {

        public String today;
        public Integer kocTodayAwardNum;
        public Integer kocTodayRemainingNum;
        public Integer kocSubscribe;
        public Integer kocPrivateDomain;
        public Integer kocTodayCanAward;
    }
}
