package com.bravatro.recommend.base.entities.request;

public class UpKocInfoReq {
    /**
     * height : 1
     * weight : 1
     * shoeSize : 女 36
     * name :
     * sex : 1
     * birthday : 1
     * cityId : 1
     * headImgUrl : 1
     * provinceId : 1
     */

    public String height;
    public String weight;
    /**
     * Free text: the sample mixes a label with a size, so it is not a plain number.
     */
    public String shoeSize;
    public String name;
    public String sex;
    public String birthday;
    public String cityId;
    public String headImgUrl;
    public String provinceId;
}
