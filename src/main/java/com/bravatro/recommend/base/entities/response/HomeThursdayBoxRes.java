/*
 * Holds a reply envelope with a success flag, an error code, two message fields, a retry flag and
 * a result. The result carries today's counters as primitive ints, which can't be null, an award
 * field as text, and an activity window with an open flag, start, end and rule.
 */
package com.bravatro.recommend.base.entities.response;

public class HomeThursdayBoxRes {

    public boolean success;
    public ResultBean result;
    public String errorCode;
    public String errorMsg;
    public boolean isRetry;
    public String errorMessage;

    public static class ResultBean {

        public String today;
        public int kocTodayAwardNum;
        public int kocTodayRemainingNum;
        public int kocSubscribe;
        public int kocPrivateDomain;
        public String kocTodayCanAward;
        public activityBean activity;

        /**
         * The open flag is an int, so its meaning comes from whoever reads it, not from this type.
         */
        public static class activityBean {

            public int open;
            public String startTime;
            public String endTime;
            public String rule;
        }
    }
}
