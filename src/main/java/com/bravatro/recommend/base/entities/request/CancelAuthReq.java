/*
 * Request body naming the platform id to cancel, given as a string.
 */
package com.bravatro.recommend.base.entities.request;

public class CancelAuthReq {
    public String platformId;
}
