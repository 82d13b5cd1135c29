/*
 * Serializable envelope for a withdrawal check: total and withdrawable amounts, a withdrawal
 * limit, pay channel, agreement file URL and a list of payout accounts.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class WithdrawCheckRes implements Serializable {

    public String errorCode;
    public String errorMsg;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public ResultBean result;

    public static class ResultBean implements Serializable {

        public Double totalAmount;
        public Double canBeWithdrawAmount;
        /**
         * Each new ResultBean starts at 20000.0; any later assignment, null included, replaces it.
         */
        public Double limitWithdrawAmount = 20000.0;//	限制提现金额
        public String payChannel;//支付渠道
        public String withdrawAgreementFileUrl;//提现协议txt文件地址
        public List<PayAccountListBean> payAccountList;

        public static class PayAccountListBean implements Serializable {

            /**
             * Account fields are all strings except accountBizType, which is boxed and may be
             * null.
             */
            public String type;
            public String realName;
            public String account;
            public Integer accountBizType;//本次提现绑定的对应的账户类型
            public String accountBizName;
            public String accountBizIcon;
            public String accountBizBubType;

        }
    }
}
