/*
 * Holds a claim string and its description, both as plain strings.
 */
package com.bravatro.recommend.base.entities.response;

public class UplinkClaimRes {

    public String claimStr;
    public String claimDes;

}
