/*
 * Holds a paged task query: paging fields plus a list of task entries. Every class here implements
 * Serializable, so a whole response, nested schedule times included, can go through Java
 * serialization. A nested class without the interface would fail with NotSerializableException
 * once an instance of it is written. PageQueryChildRes lists these same ResultBean entries as its
 * children.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class PageQueryRes implements Serializable {


    /**
     * errorCode : 0
     * errorMessage :
     * success : true
     * pageNo : 0
     * pageSize :
     * totalCount :
     * result : [{"taskImg":"http://xxx","taskInfo":"","taskType":"1","taskId":2,"title":"preFormance测试","subtitle":"副标题","childNum":"子品条数","classifyDesc":[],"fansMin":12000,"platformType":2,"workTypeDescList":["直播","视频","图文"],"startId":23001,"scheduleTimeDes":"xxx","applyEndTime":true,"taskCode":"信息","savaBusinessTimeDes":"#2022.06","isApplyEnd":0,"visitDate":true,"type":1,"id":5,"isKocApply":true,"children":"子品牌信息"}]
     * isRetry
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean success;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public boolean isRetry;
    /**
     * taskImg : http://xxx
     * taskInfo :
     * taskType : 1
     * taskId : 2
     * title : preFormance测试
     * subtitle : 副标题
     * childNum : 子品条数
     * classifyDesc : []
     * isKocApply : true
     */

    public List<ResultBean> result;

    /**
     * One task entry; boxed fields stay null when a key is absent, while isKocApply is a primitive
     * and defaults to false.
     */
    public static class ResultBean implements Serializable {
        public String activityCode;
        public String taskImageUrl;
        public Integer taskType;
        public Integer taskId;
        public String title;
        public String subtitle;
        public Integer childNum;
        public String taskCode;
        public List<String> classifyDesc;
        public Integer fansMin;
        public Long startId;
        public List<String> workTypeDescList;
        /**
         * id and taskId are separate Integer fields; the sample carries taskId 2 and id 5 for the
         * same entry.
         */
        public Integer id;
        /**
         * 1：申请截止，0: 申请未截止
         */
        public Integer isApplyEnd;
        /**
         * 0：即刻发布，1：双周发布
         */
        public Integer type;
        public Integer platformType;
        public Long applyEndTime;
        public String savaBusinessTimeDes;
        public boolean isKocApply;

        public Integer urgent;
        public Long publishTime;
        public Long visitDate;
        /**
         * Schedule range split into a start and an end, each giving month as text alongside a
         * numeric year and monthValue.
         */
        public ScheduleTimeBean scheduleTime;

        public static class ScheduleTimeBean implements Serializable {
            public ScheduleStartTimeBean scheduleStartTime;
            public ScheduleEndTimeBean scheduleEndTime;

            public static class ScheduleStartTimeBean implements Serializable {
                public String month;
                public Integer year;
                public Integer monthValue;
            }

            public static class ScheduleEndTimeBean implements Serializable {
                public String month;
                public Integer year;
                public Integer monthValue;
            }
        }
    }
}
