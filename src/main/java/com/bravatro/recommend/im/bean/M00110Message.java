/*
 * Gson target for an M00110 custom message's JSON payload; data carries a boxed taskId, which is
 * null when the JSON omits it.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;

public class M00110Message implements Serializable {
    public static final int KOC_MESSAGE_ACTION_ID = 110;

    public String source;
    public String version;
    public String businessID;
    public String picUrl;
    public DataBean data;
    public String text = "";

    public static class DataBean implements Serializable {

        public Integer taskId;
    }

}
