/*
 * Holds a page of invitation records. Each ResultBean pairs the invited user (InvitedBean) with
 * segmentItemList, a per-segment breakdown in which each segment lists its rewards by reward type.
 * A separate totalRewardTypeList gives rewards per type. InvitedBean's finishSegmentCodeList holds
 * segment code strings of the same kind as segmentCode.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class InviteListRes {

    /**
     * errorCode : string
     * errorMessage : string
     * errorMsg : string
     * isRetry : true
     * pageNo : 0
     * pageSize : 0
     * result : [{"activityCode":"string","invited":{"finishSegmentCodeList":["string"],"headImgUrl":"string","kocId":0,"kocName":"string","newKoc":true},"segmentItemList":[{"rewardTypeList":[{"reward":0,"rewardType":0,"totalReward":0}],"segmentCode":"string","segmentName":"string"}],"totalRewardTypeList":[{"reward":0,"rewardType":0,"totalReward":0}]}]
     * success : true
     * totalCount : 0
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public int pageNo;
    public int pageSize;
    public boolean success;
    /**
     * pageNo, pageSize and totalCount are primitive ints that default to 0, so an absent
     * totalCount looks the same as an empty list.
     */
    public int totalCount;

    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * activityCode : string
         * invited : {"finishSegmentCodeList":["string"],"headImgUrl":"string","kocId":0,"kocName":"string","newKoc":true}
         * segmentItemList : [{"rewardTypeList":[{"reward":0,"rewardType":0,"totalReward":0}],"segmentCode":"string","segmentName":"string"}]
         * totalRewardTypeList : [{"reward":0,"rewardType":0,"totalReward":0}]
         */

        public String activityCode;
        public InvitedBean invited;
        public List<SegmentItemListBean> segmentItemList;
        /**
         * totalRewardTypeList sits beside segmentItemList, and nothing in this class checks that
         * its totals equal the sums over the segments.
         */
        public List<TotalRewardTypeListBean> totalRewardTypeList;

        public static class InvitedBean {
            /**
             * finishSegmentCodeList : ["string"]
             * headImgUrl : string
             * kocId : 0
             * kocName : string
             * newKoc : true
             */

            public String headImgUrl;
            public Integer kocId;
            public String kocName;
            public Boolean newKoc;
            public List<String> finishSegmentCodeList;
        }

        public static class SegmentItemListBean {
            /**
             * rewardTypeList : [{"reward":0,"rewardType":0,"totalReward":0}]
             * segmentCode : string
             * segmentName : string
             */

            public String segmentCode;
            public String segmentName;
            public List<RewardTypeListBean> rewardTypeList;

            /**
             * RewardTypeListBean and TotalRewardTypeListBean have identical fields but are
             * separate types, so code that handles both needs two paths or a copy step between
             * them.
             */
            public static class RewardTypeListBean {
                /**
                 * reward : 0
                 * rewardType : 0
                 * totalReward : 0
                 */

                public Double reward;
                public Integer rewardType;
                /**
                 * The amounts are Double rather than integers, so fractional rewards are kept; the
                 * sample's 0 becomes 0.0.
                 */
                public Double totalReward;
            }
        }

        public static class TotalRewardTypeListBean {
            /**
             * reward : 0
             * rewardType : 0
             * totalReward : 0
             */

            public Double reward;
            public Integer rewardType;
            public Double totalReward;
        }
    }
}
