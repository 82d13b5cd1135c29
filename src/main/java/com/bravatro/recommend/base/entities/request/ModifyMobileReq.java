/*
 * Change-mobile request with a check code; countryCode defaults to "86".
 */
package com.bravatro.recommend.base.entities.request;

public class ModifyMobileReq {
    public String mobile;
    public String mobileCheckCode;
    public String countryCode = "86";

}
