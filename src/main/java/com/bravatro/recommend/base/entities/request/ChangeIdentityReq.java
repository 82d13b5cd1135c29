/*
 * Request holding the target user identity type as a nullable Integer.
 */
package com.bravatro.recommend.base.entities.request;

public class ChangeIdentityReq {
    public Integer userIdentityType;
}
