/*
 * Gson target for an M00090 custom message's JSON payload, including a nested list of jump items
 * that each carry a type, content and url.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;
import java.util.List;

public class M00090Message implements Serializable {
    public static final int KOC_MESSAGE_ACTION_ID = 10;

    public String source;
    public String version;
    public String businessID;
    public String picUrl;
    public DataBean data;
    public String text = "";

    public static class DataBean implements Serializable {

        /**
         * Stays null when the JSON has no jumpItemList key.
         */
        public List<JumpItemListBean> jumpItemList;

        public static class JumpItemListBean {

            public String type;
            public String content;
            public String url;
        }
    }

}
