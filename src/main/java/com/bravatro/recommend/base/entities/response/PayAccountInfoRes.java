package com.bravatro.recommend.base.entities.response;

import java.util.List;

/**
 * List of payment accounts. Only ownType is numeric; the remaining result fields are text,
 * including type and accountBizType.
 */
public class PayAccountInfoRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : [{"account":"ACCOUNT (string,optional)","type":"TYPE (string,optional)","accountBizType":"ACCOUNT_BIZ_TYPE (string,optional)","realName":"REAL_NAME (string,optional)","ownType":"OWN_TYPE (integer,optional)","payAccountId":"PAY_ACCOUNT_ID (string,optional)","accountBizName":"ACCOUNT_BIZ_NAME (string,optional)","accountBizBubType":"ACCOUNT_BIZ_BUB_TYPE (string,optional)","accountBizIcon":"ACCOUNT_BIZ_ICON (string,optional)"}]
     * success : true
     * isRetry : false
     */

    public String errorCode;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public String errorMsg;
    /**
     * account : ACCOUNT (string,optional)
     * type : TYPE (string,optional)
     * accountBizType : ACCOUNT_BIZ_TYPE (string,optional)
     * realName : REAL_NAME (string,optional)
     * ownType : OWN_TYPE (integer,optional)
     * payAccountId : PAY_ACCOUNT_ID (string,optional)
     * accountBizName : ACCOUNT_BIZ_NAME (string,optional)
     * accountBizBubType : ACCOUNT_BIZ_BUB_TYPE (string,optional)
     * accountBizIcon : ACCOUNT_BIZ_ICON (string,optional)
     */

    public List<ResultBean> result;

    public static class ResultBean {
        public String account;
        public String type;
        public String accountBizType;
        public String realName;
        /**
         * Boxed, so it is null when absent. Compare with equals or guard before unboxing.
         */
        public Integer ownType;
        /**
         * Kept as text, so long ids are stored exactly, without numeric range limits.
         */
        public String payAccountId;
        public String accountBizName;
        public String accountBizBubType;
        public String accountBizIcon;
    }
}
