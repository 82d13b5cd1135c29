/*
 * Serializable address record with recipient, postal code, province, city, county, street and
 * detail lines, national code, phone number and an error message field.
 */
package com.bravatro.recommend.base.entities.request;

import java.io.Serializable;

public class FinClipAddressReq implements Serializable {
    public String errMsg;
    public String userName;
    public String postalCode;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String detailInfo;
    public String nationalCode;
    public String telNumber;
    public String detailInfoNew;
    public String streetName;
}
