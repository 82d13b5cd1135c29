/*
 * Holds an amount as text and an Integer query source.
 */
package com.bravatro.recommend.base.entities.request;

public class VerifyAmountReq {

    /**
     * amount : 20
     * querySource : 1
     */

    public String amount;
    public Integer querySource;
}
