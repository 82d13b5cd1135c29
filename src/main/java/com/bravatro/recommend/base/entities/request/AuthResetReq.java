/*
 * Request that pairs an auth code with a platform id to reset.
 */
package com.bravatro.recommend.base.entities.request;

public class AuthResetReq {
    public String authCode;
    public String platformId;
}
