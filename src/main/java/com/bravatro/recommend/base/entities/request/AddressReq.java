/*
 * Postal address request with id and name pairs for province, city and district, plus contact
 * details and a default flag.
 */
package com.bravatro.recommend.base.entities.request;

public class AddressReq {
    public Integer id;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    public String address;
    public String postCode;
    public String mobile;
    public String name;
    /**
     * countryCode is "86" unless the caller overwrites it.
     */
    public String countryCode = "86";
    public Integer isDefault;

}
