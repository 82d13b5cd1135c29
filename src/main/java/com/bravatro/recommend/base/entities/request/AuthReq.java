package com.bravatro.recommend.base.entities.request;

/**
 * All three ids are boxed, so any of them may be left null.
 */
public class AuthReq {
    public Integer authMode;

    public Integer authRecordId;

    public Integer cancelPlatformId;


}
