package com.bravatro.recommend.base.entities.request;

/**
 * All three ids are objects (authRecordId the String id launchAuth answers), so any of them may
 * be left null.
 */
public class AuthReq {
    public Integer authMode;

    public String authRecordId;

    public Integer cancelPlatformId;


}
