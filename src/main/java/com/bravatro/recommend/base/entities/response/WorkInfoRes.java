/*
 * Envelope for one work item: its result joins a task summary, a schedule status and time, offer
 * and remittance codes, and lists of cooperation options, rewards and apply schedules. Its
 * TaskInfoBean is a separate type from WorkRes.ResultBean.TaskInfoBean despite the shared name.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class WorkInfoRes {

    public String errorCode;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public ResultBean result;
    public String errorMsg;

    public static class ResultBean {

        public Integer id;
        public TaskInfoBean taskInfo;
        public Integer confirmScheduleStatus;
        /**
         * Boxed Long, null when unset, while the apply schedule start and end times below are
         * primitive and read 0 instead.
         */
        public Long scheduleTime;
        public Integer isAcceptOffer;
        public List<CooperativeListBean> cooperativeList;
        public Integer kocRemittance;
        public Integer realCash;
        public List<RewardListBean> rewardList;
        public List<ApplyScheduleListBean> applyScheduleList;
        //是否存在拒绝、待沟通查采，true显示，false隐藏
        public boolean hasApplyMsg;
        //是否存在拓展查采，true显示，false隐藏
        public boolean hasExtendMsg;

        public static class TaskInfoBean {

            public Integer id;
            public String title;
            public String subtitle;
            public Integer workType;
            public String workTypeName;
            public Integer isNeedSample;
            public Integer fans;
            public Integer type;
            public Integer publishPlatform;
            public RewardBean reward;
            public Integer applySuccessNum;
            public Integer reported;
            /**
             * Wildcard element type: items can be read only as Object, and only null can be added
             * through these references.
             */
            public List<?> keyWords;
            public List<?> labels;
            public List<FieldsBean> fields;

            public static class RewardBean {
            }

            public static class FieldsBean {

                public Integer id;
                public Integer parentId;
                public String name;
                public Integer type;

            }
        }

        public static class ApplyScheduleListBean {

            public Integer id;
            public Integer bizId;
            public Integer bizType;
            /**
             * Primitive long, so unset times are 0; a check such as startTime <= t && t <= endTime
             * with both at 0 matches only t == 0.
             */
            public long startTime;
            public long endTime;
            public Integer rangeType;
            public Integer isDelete;

        }

        public static class CooperativeListBean {

            public Integer cooperativeType;
            public String cooperativeTypeName;
            public Integer type;
            public Integer rewardType;
            /**
             * Reward amounts are Integer here, while WorkPageRes holds adviceReward as Double.
             */
            public Integer reward;
            public Integer actualReward;

        }

        public static class RewardListBean {

            /**
             * A String id, unlike the Integer ids in the other nested beans.
             */
            public String id;
            public Integer reward;
            public Integer cooperativeType;
            public Long expireTime;
            public Integer adviceRewardStatus;
            public Integer actualReward;
            public Integer adviceReward;

        }


    }
}
