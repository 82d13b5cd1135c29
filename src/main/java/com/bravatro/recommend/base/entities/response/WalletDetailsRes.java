/*
 * Serializable envelope for wallet figures: three Double amounts, tip flags, withdrawal counters
 * and method, and a list of reasons, each with a match item, content and match flag.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class WalletDetailsRes implements Serializable {

    public String errorCode;
    public String errorMsg;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public ResultBean result;

    public static class ResultBean implements Serializable {

        /**
         * Amounts are Double, so arithmetic carries binary rounding; 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        public Double totalCash;//总收入
        public Double canBeWithdrawAmount;//可提现金额
        public Double unSettlementAmount;//待结算金额

        /**
         * An Integer, while showWithdrawingTip below is a Boolean, so the two tips are tested
         * differently.
         */
        public Integer showSettlementTip;

        //展示当月已经申请过提现tip
        public Boolean showWithdrawingTip;

        public Integer withdrawCount;//提现次数
        public Integer withdrawFreq;//提现频次
        public Integer withdrawRemindCount;//提现提示次数

        public Integer withdrawType;//提现方式

        public List<ReasonBean> reasonList;


        public static class ReasonBean implements Serializable {

            public String matchItem;
            public String content;
            public boolean match;

        }
    }
}
