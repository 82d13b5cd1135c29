/*
 * Holds a reward summary, made of an invited count and a list of rewards per type; all classes
 * here are Serializable.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class RewardRes implements Serializable {

    /**
     * errorCode : 0
     * errorMsg : string
     * errorMessage : string
     * result : {"invitedNum":29,"rewardList":[{"rewardType":1,"totalRewardNum":0.03,"issueRewardNum":0.01,"freezeRewardNum":0.02}]}
     * success : true
     */

    public String errorCode;
    public String errorMsg;
    public String errorMessage;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean implements Serializable {
        /**
         * invitedNum : 29
         * rewardList : [{"rewardType":1,"totalRewardNum":0.03,"issueRewardNum":0.01,"freezeRewardNum":0.02}]
         */

        public Integer invitedNum;
        public List<RewardListBean> rewardList;

        public static class RewardListBean implements Serializable {
            /**
             * rewardType : 1
             * totalRewardNum : 0.03
             * issueRewardNum : 0.01
             * freezeRewardNum : 0.02
             */

            public Integer rewardType;
            /**
             * Amounts are Double. The sample's 0.01 issued plus 0.02 frozen matches its 0.03
             * total, but in double arithmetic 0.01 + 0.02 is not exactly 0.03, so compare such
             * sums with a tolerance or use BigDecimal.
             */
            public Double totalRewardNum;
            public Double issueRewardNum;
            public Double freezeRewardNum;
        }
    }
}
