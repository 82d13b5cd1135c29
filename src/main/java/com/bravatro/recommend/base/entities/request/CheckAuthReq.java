/*
 * Request holding a single platform type as a nullable Integer value.
 */
package com.bravatro.recommend.base.entities.request;

public class CheckAuthReq {
    public Integer platformType;
}
