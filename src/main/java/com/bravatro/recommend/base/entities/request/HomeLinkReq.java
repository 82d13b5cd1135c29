/*
 * Request pairing a home page string with a nullable platform type.
 */
package com.bravatro.recommend.base.entities.request;

public class HomeLinkReq {

    public String homePage;
    public Integer platformType;

}
