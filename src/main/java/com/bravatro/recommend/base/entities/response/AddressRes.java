/*
 * Maps an address list response with a success flag, error strings and a list of address entries.
 * Both the envelope and its entries are marked Serializable, so they can be passed where Java
 * serialization is required.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class AddressRes implements Serializable {

    /**
     * result : [{"cityName":"1","name":"1","id":0,"isDefault":0,"address":"1","countryCode":"1","mobile":"1","cityId":0,"districtName":"1","cityCode":"1","districtId":0,"postCode":"1","provinceId":0,"provinceName":"1"}]
     * success : true
     * errorMessage : null
     * errorMsg : null
     * errorCode : null
     */

    public boolean success;
    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable{
        /**
         * cityName : 1
         * name : 1
         * id : 0
         * isDefault : 0
         * address : 1
         * countryCode : 1
         * mobile : 1
         * cityId : 0
         * districtName : 1
         * cityCode : 1
         * districtId : 0
         * postCode : 1
         * provinceId : 0
         * provinceName : 1
         */

        public String cityName;
        public String name;
        public Integer id;
        /**
         * isDefault is an Integer flag, 0 in the sample, not a boolean.
         */
        public Integer isDefault;
        public String address;
        public String countryCode;
        public String mobile;
        public Integer cityId;
        public String districtName;
        public Integer districtId;
        public String postCode;
        public Integer provinceId;
        public String provinceName;
        /**
         * showCopy does not appear in the sample and defaults to false. Unlike the boxed ids
         * above, it is a primitive and is never null.
         */
        public boolean showCopy;

    }
}
