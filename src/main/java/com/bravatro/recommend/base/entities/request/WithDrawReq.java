/*
 * Holds the withdrawal amount as a String, as in the sample "20".
 */
package com.bravatro.recommend.base.entities.request;

public class WithDrawReq {

    /**
     * amount : 20
     */

    public String amount;
}
