package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class InternationalRegionalCodeRes implements Serializable {

    /**
     * errorCode : string
     * errorMessage : string
     * isRetry : true
     * result : [{"chineseName":"string","code":"string","englishName":"string"}]
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public boolean success;
    public List<ResultBean> result;

    /**
     * Serializable like its outer class, which is needed to serialize the result list.
     */
    public static class ResultBean implements Serializable{
        /**
         * chineseName : string
         * code : string
         * englishName : string
         */

        public String chineseName;
        public String code;
        public String englishName;
        /**
         * countryCode and code are separate keys; the sample only shows code.
         */
        public String countryCode;
    }
}
