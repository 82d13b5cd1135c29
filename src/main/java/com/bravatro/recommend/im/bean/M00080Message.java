/*
 * Gson target for the JSON payload of an M00080 custom message; text stays empty when the JSON
 * omits it.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;

public class M00080Message implements Serializable {
    public static final int KOC_MESSAGE_ACTION_ID = 80;

    public String source;
    public String version;
    public String businessID;
    public String picUrl;
    public M00070Message.DataBean data;
    public String text = "";


}
