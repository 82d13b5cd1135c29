package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class MineViewsRes {
    /**
     * errorCode : string
     * errorMessage : string
     * errorMsg : string
     * commons : [{"icon":"string","name":"string","type":"string","view":true}]
     * services : [{"icon":"string","name":"string","type":"string","view":true}]
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public List<ParamBean> commons;
    public List<ParamBean> services;

    public static class ParamBean {
        /**
         * icon : string
         * name : string
         * type : 1平台授权
         * view : true
         * show  false
         */

        public String icon;
        public String name;
        public String type;
        public Boolean view;
        /**
         * Primitive, so show starts false; view is boxed and may be null.
         */
        public boolean show;
    }
}
