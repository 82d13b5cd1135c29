/*
 * Wraps one activity code string for a reward request.
 */
package com.bravatro.recommend.base.entities.request;

public class RewardReq {

    /**
     * activityCode : 1
     */

    public String activityCode;
}
