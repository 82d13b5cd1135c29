/*
 * Holds a single authorization period, which is null until set.
 */
package com.bravatro.recommend.base.entities.request;

public class SignContractReq {

    /**
     * authorizationPeriod : 0
     */

    public Integer authorizationPeriod;
}
