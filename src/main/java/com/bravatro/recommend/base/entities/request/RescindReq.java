/*
 * Holds only the free-text reason for a rescind request.
 */
package com.bravatro.recommend.base.entities.request;

public class RescindReq {

    /**
     * rescindReason : agfghd
     */

    public String rescindReason;
}
