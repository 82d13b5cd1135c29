/*
 * Gson target for an M00100 custom message's JSON payload; its nested DataBean declares no fields,
 * so a data object parses into an empty instance.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;

public class M00100Message implements Serializable {
    public static final int KOC_MESSAGE_ACTION_ID = 100;

    public String source;
    public String version;
    public String businessID;
    public String picUrl;
    public DataBean data;
    public String text = "";

    public static class DataBean implements Serializable {
    }

}
