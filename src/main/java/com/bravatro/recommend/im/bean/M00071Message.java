/*
 * Payload that reuses M00070Message.DataBean, so it parses the same task fields as M00070Message.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;

public class M00071Message implements Serializable {
    /**
     * Static, so Gson skips it.
     */
    public static final int KOC_MESSAGE_ACTION_ID = 71;//自定义消息凭证类型
    public String text = "";
    public String businessID;//消息标识，用来区分同一个action id 下，不同的业务消息
    public String picUrl;//消息的代替图
    public String source;
    public String version;
    public M00070Message.DataBean data;

}
