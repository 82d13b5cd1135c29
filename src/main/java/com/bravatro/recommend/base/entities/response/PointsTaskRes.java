package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class PointsTaskRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : {"dailyTaskList":{"creditTaskCode":"TASK_ID (string,optional)","creditTaskName":"TASK_NAME (string,optional)","creditNum":"CREDIT_NUM (integer,optional)","creditType":"CREDIT_TYPE (string,optional)","creditTaskType":"0每日任务 1社区任务 (string,optional)","creditTaskDesc":"CREDIT_TASK_DESC (string,optional)","totalNum":"TOTAL_NUM (integer,optional)","finishNum":"FINISH_NUM (integer,optional)","buttonDesc":"ButtonDesc (string,optional)","activityDesc":"ACTIVITY_DESC (string,optional)","creditTaskImgList":"CREDIT_TASK_IMG_LIST (string,optional)"},"communityTaskList":"社区任务","mustWinGrassSeed":true}
     * success : true
     * isRetry (boolean,optional)
     */

    public String errorCode;
    public String errorMessage;
    /**
     * dailyTaskList : {"creditTaskCode":"TASK_ID (string,optional)","creditTaskName":"TASK_NAME (string,optional)","creditNum":"CREDIT_NUM (integer,optional)","creditType":"CREDIT_TYPE (string,optional)","creditTaskType":"0每日任务 1社区任务 (string,optional)","creditTaskDesc":"CREDIT_TASK_DESC (string,optional)","totalNum":"TOTAL_NUM (integer,optional)","finishNum":"FINISH_NUM (integer,optional)","buttonDesc":"ButtonDesc (string,optional)","activityDesc":"ACTIVITY_DESC (string,optional)","creditTaskImgList":"CREDIT_TASK_IMG_LIST (string,optional)"}
     * communityTaskList : 社区任务
     * mustWinGrassSeed : true
     */

    public ResultBean result;
    public boolean success;
    public boolean isRetry;

    /**
     * Daily and community tasks share DailyTaskListBean, so both lists carry the same fields.
     */
    public static class ResultBean {
        /**
         * Boxed, so an absent key reads as null rather than false.
         */
        public Boolean mustWinGrassSeed;
        /**
         * creditTaskCode : TASK_ID (string,optional)
         * creditTaskName : TASK_NAME (string,optional)
         * creditNum : CREDIT_NUM (integer,optional)
         * creditType : CREDIT_TYPE (string,optional)
         * creditTaskType : 0每日任务 1社区任务 (string,optional)
         * creditTaskDesc : CREDIT_TASK_DESC (string,optional)
         * totalNum : TOTAL_NUM (integer,optional)
         * finishNum : FINISH_NUM (integer,optional)
         * buttonDesc : ButtonDesc (string,optional)
         * activityDesc : ACTIVITY_DESC (string,optional)
         * creditTaskImgList : CREDIT_TASK_IMG_LIST (string,optional)
         */

        public List<DailyTaskListBean> dailyTaskList;
        public List<DailyTaskListBean> communityTaskList;

        public static class DailyTaskListBean {
            public String creditTaskCode;
            public String creditTaskName;
            public Integer creditNum;
            public Integer creditType;
            /**
             * Per the sample, 0 marks a daily task and 1 a community task. It is boxed, so it is
             * null when absent.
             */
            public Integer creditTaskType;
            public String creditTaskDesc;
            public Integer totalNum;
            /**
             * Boxed counts, null when absent. Guard before computing progress from finishNum and
             * totalNum.
             */
            public Integer finishNum;
            public String buttonDesc;
            public String activityDesc;
            /**
             * Image addresses kept as text, several per task.
             */
            public List<String> creditTaskImgList;
        }
    }
}
