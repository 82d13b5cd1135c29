package com.bravatro.recommend.base.entities.response;

import java.util.List;

/**
 * Paged record history grouped by date. result is null when the key is absent.
 */
public class RecoredRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : {"groupList":{"groupDate":"GROUP_DATE (string,optional)","groupSummaryList":{"groupSummaryType":"GROUP_SUMMARY_TYPE (integer,optional)","groupSummaryFlows":"GROUP_SUMMARY_FLOWS (integer,optional)","groupSummaryAmount":"GROUP_SUMMARY_AMOUNT (number,optional)"},"groupRecordList":"GROUP_RECORD_LIST (array,optional)"},"corporateStartId":"CORPORATE_START_ID (string,optional)","startId":"START_ID (string,optional)","hasNext":true}
     * success : true
     * errorCode : errorCode
     * errorMessage : msg
     * isRetry (boolean,optional)
     */
    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    /**
     * groupList : {"groupDate":"GROUP_DATE (string,optional)","groupSummaryList":{"groupSummaryType":"GROUP_SUMMARY_TYPE (integer,optional)","groupSummaryFlows":"GROUP_SUMMARY_FLOWS (integer,optional)","groupSummaryAmount":"GROUP_SUMMARY_AMOUNT (number,optional)"},"groupRecordList":"GROUP_RECORD_LIST (array,optional)"}
     * corporateStartId : CORPORATE_START_ID (string,optional)
     * startId : START_ID (string,optional)
     * hasNext : true
     */

    public ResultBean result;
    public boolean success;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * Both ids are kept as text and returned separately.
         */
        public String corporateStartId;
        public String startId;
        /**
         * Primitive, so an absent key reads as false, not null.
         */
        public boolean hasNext;
        /**
         * groupDate : GROUP_DATE (string,optional)
         * groupSummaryList : {"groupSummaryType":"GROUP_SUMMARY_TYPE (integer,optional)","groupSummaryFlows":"GROUP_SUMMARY_FLOWS (integer,optional)","groupSummaryAmount":"GROUP_SUMMARY_AMOUNT (number,optional)"}
         * groupRecordList : GROUP_RECORD_LIST (array,optional)
         */

        public List<GroupListBean> groupList;

        public static class GroupListBean {
            /**
             * Primitive long, so a group without a date reads as 0.
             */
            public long date;
            /**
             * groupSummaryType : GROUP_SUMMARY_TYPE (integer,optional)
             * groupSummaryFlows : GROUP_SUMMARY_FLOWS (integer,optional)
             * groupSummaryAmount : GROUP_SUMMARY_AMOUNT (number,optional)
             */

            public List<SummaryListBean> summaryList;
            public List<AwardsRecordListBean> awardsRecordList;
            /**
             * awardsRecordList and recordList share AwardsRecordListBean, so both carry the same
             * fields.
             */
            public List<AwardsRecordListBean> recordList;

            public static class SummaryListBean {
                public Integer type;
                public Integer flows;
                /**
                 * Double here, while AwardsRecordListBean.amount is text. Convert before combining
                 * them.
                 */
                public Double amount;
            }

            public static class AwardsRecordListBean {
                public Integer type;//2
                public Integer status;//":1,
                public String statusDesc;//":"待处理",
                public String amount;//":"99", 	提现金额
                /**
                 * Typed Object, so these fields can hold any JSON kind. Check the runtime type
                 * before casting.
                 */
                public Object evidenceImg;// 凭证
                public Object evidenceImgs;//": , 	余额的打款凭证 //ReimbEntity
                public String detail;//":"提现至 ****XXXX", 	详情
                public Object reason;//":"您的提现账号异常",	提现失败的原因
                public Long incomeTime;//":1593761290000, 收入时间 //ReimbEntity
                /**
                 * Amounts are kept as text (the comments show 99 and 326.12), which preserves the
                 * decimal form as sent.
                 */
                public String incomeAmount;// ":"326.12", 收入金额 //ReimbEntity
                public String title;//":"商标转让", 服务名称	//ReimbEntity
                public Long createdTime;//":1593324895000, 到账时间
                public Long modifiedTime;//":1593324895000, 发送时间
                public Integer displayStatus;//":2, 展示状态
                public String displayStatusDesc;//":xx,展示状态文描
                public Long applyTime;//":1593324895000, 申请时间
                public String id;//":"1259053475436609536" 	提现id
                public String beforeBalance;// 提现前余额
                public String afterBalance;//提现后余额
                public String amountComment; //生意参谋中显示的金额
                /**
                 * Per the comment, 0 is expense and 1 is income. It is boxed, so it is null when
                 * absent.
                 */
                public Integer flows;//": 1//收支类型	收支类型 0 支出 1收入
                public String displayStatusExtendDesc; //展示状态扩展 描述
                public Boolean isRewardCancel;//是否奖励取消
                public Integer itemType;//奖励条目类型
                public String itemBizId;//条目bizId
                public String bizId;//": ""
                public String xcxCashOutStatusDesc;//": "状态展示扩展文描"
                public Integer withdrawType;
            }
        }
    }

}
