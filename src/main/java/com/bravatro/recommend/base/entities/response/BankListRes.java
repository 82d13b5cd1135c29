/*
 * Maps a list of banks, each with an icon, name and type. errorMessage and errorCode are typed
 * Object, unlike most envelopes here, so they accept any value type.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class BankListRes {

    /**
     * result : [{"icon":"1","name":"1","type":"1"}]
     * errorMessage : null
     * errorMsg : 1
     * errorCode : null
     * success : true
     */

    public Object errorMessage;
    public String errorMsg;
    public Object errorCode;
    public boolean success;
    public List<ResultBean> result;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * icon : 1
         * name : 1
         * type : 1
         */

        public String icon;
        public String name;
        public String type;

    }
}
