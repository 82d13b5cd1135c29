package com.bravatro.recommend.base.entities.response;

import java.util.List;

/**
 * Paged list of order items. pageNo and pageSize are primitive ints and read as 0 when missing.
 * totalCount is boxed and can be null, so guard before unboxing.
 */
public class OrderDetailsRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * success : true
     * pageNo : 0
     * pageSize : 20
     * totalCount : 52345692
     * result : [{"kocItemId":"KOC_ITEM_ID (string,optional)","itemName":"ITEM_NAME (string,optional)","code":"CODE (string,optional)","itemImage":"ITEM_IMAGE (string,optional)","operateType":"OPERATE_TYPE (integer,optional)","currentStageTip":"CURRENT_STAGE_TIP (string,optional)","currentStageStatusExtendDesc":"CURRENT_STAGE_STATUS_EXTEND_DESC (string,optional)","stageSummaryType":"STAGE_SUMMARY_TYPE (integer,optional)","stageStartTime":52345692,"stageEndTime":52345692,"stageTimeName":"STAGE_TIME_NAME (string,optional)","kocPlatformId":"KOC_PLATFORM_ID (integer,optional)","kocBusinessType":"KOC_BUSINESS_TYPE (integer,optional)"}]
     * isRetry (boolean,optional)
     */

    public String errorCode;
    public String errorMessage;
    public boolean success;
    /**
     * The sample starts at pageNo 0 with pageSize 20.
     */
    public int pageNo;
    public int pageSize;
    public Integer totalCount;
    public boolean isRetry;
    public String errorMsg;
    /**
     * kocItemId : KOC_ITEM_ID (string,optional)
     * itemName : ITEM_NAME (string,optional)
     * code : CODE (string,optional)
     * itemImage : ITEM_IMAGE (string,optional)
     * operateType : OPERATE_TYPE (integer,optional)
     * currentStageTip : CURRENT_STAGE_TIP (string,optional)
     * currentStageStatusExtendDesc : CURRENT_STAGE_STATUS_EXTEND_DESC (string,optional)
     * stageSummaryType : STAGE_SUMMARY_TYPE (integer,optional)
     * stageStartTime : 52345692
     * stageEndTime : 52345692
     * stageTimeName : STAGE_TIME_NAME (string,optional)
     * kocPlatformId : KOC_PLATFORM_ID (integer,optional)
     * kocBusinessType : KOC_BUSINESS_TYPE (integer,optional)
     */

    public List<ResultBean> result;

    public static class ResultBean {
        public String kocItemId;
        public String itemName;
        public String code;
        public String itemImage;
        public Integer operateType;
        public String currentStageTip;
        public String currentStageStatusExtendDesc;
        public Integer stageSummaryType;
        /**
         * Boxed times. The sample shows the same value for start and end, so equal bounds are
         * possible.
         */
        public Long stageStartTime;
        public Long stageEndTime;
        public String stageTimeName;
        public Integer kocPlatformId;
        public Integer kocBusinessType;
        /**
         * Two separate external item ids, both kept as text and both absent from the sample.
         */
        public String outTbItemId;
        public String outGgItemId;

        /**
         * Platform account details for the item, not in the sample. All three may be null.
         */
        public String platformNickname;
        public Integer platformType;
        public String platformHeadImgUrl;
    }
}
