/*
 * Holds a platform id and a list of reward quotes. The list reuses the reward list bean from the
 * platform reward response, so quote objects read from that response can be placed in this request
 * directly.
 */
package com.bravatro.recommend.base.entities.request;

import com.bravatro.recommend.base.entities.response.PlatRewardRes;

import java.util.List;

public class UpdateRewardReq {

    /**
     * quoteList : [{"ownRewardShow":"1","rewardType":1,"reportPrice":1111,"activityRewardId":1,"unReportPrice":1,"reportDessertPrice":1,"tips":"1","ownReward":1},{"ownRewardShow":"1","rewardType":2,"reportPrice":1,"activityRewardId":2,"unReportPrice":1,"reportDessertPrice":1,"tips":"1","ownReward":1},{"ownRewardShow":"1","rewardType":3,"reportPrice":2,"activityRewardId":3,"unReportPrice":1,"reportDessertPrice":1,"tips":"1","ownReward":1},{"ownRewardShow":"1","rewardType":4,"reportPrice":1,"activityRewardId":4,"unReportPrice":1,"reportDessertPrice":1,"tips":"1","ownReward":1}]
     * platformId : 1
     */

    public Integer platformId;
    /**
     * In the sample there are four quotes with rewardType 1 through 4, one per entry, each with
     * its own activityRewardId.
     */
    public List<PlatRewardRes.ResultBean.RewardListBean> quoteList;

}
