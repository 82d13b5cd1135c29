package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class AddressInfoRes {

    /**
     * result : [{"childList":[{"childList":[],"name":"1","id":"1"}],"name":"1","id":"1"}]
     * errorMessage : null
     * errorMsg : null
     * errorCode : null
     * success : true
     */

    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    public boolean success;
    public List<AddressEntity> result;
    public boolean isRetry;

    /**
     * Recursive: each node holds its own childList, and leaves have an empty list in the sample,
     * so walkers must stop on empty or null.
     */
    public static class AddressEntity {
        /**
         * childList : [{"childList":[],"name":"1","id":"1"}]
         * name : 1
         * id : 1
         */

        public String name;
        public String id;
        public List<AddressEntity> childList;

    }
}
