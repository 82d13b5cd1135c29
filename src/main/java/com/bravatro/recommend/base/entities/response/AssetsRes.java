/*
 * Wraps one set of asset figures in a standard envelope. The three amounts are Double and
 * reputation is an Integer. All four can be null.
 */
package com.bravatro.recommend.base.entities.response;

public class AssetsRes {

    /**
     * result : {"lastIncomeAmount":0,"reputation":0,"totalCash":0,"totalIncomeAmount":0}
     * errorMessage : 1
     * errorCode : 1
     * success : true
     */

    public String errorMessage;
    public String errorCode;
    public boolean success;
    public ResultBean result;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * lastIncomeAmount : 0
         * reputation : 0
         * totalCash : 0
         * totalIncomeAmount : 0
         */

        public Double lastIncomeAmount;
        /**
         * reputation is a whole number, while the amount fields can hold fractions.
         */
        public Integer reputation;
        public Double totalCash;
        public Double totalIncomeAmount;
    }
}
