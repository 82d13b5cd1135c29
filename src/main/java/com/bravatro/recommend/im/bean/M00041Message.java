/*
 * Payload that reuses M00040Message.DataBean for data. Its preset businessID, text, source and
 * version stay in place when the JSON lacks those keys.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;

public class M00041Message implements Serializable {

    public static final int KOC_MESSAGE_ACTION_ID = 41;//自定义消息凭证类型
    public String businessID = "KOCM00041";//消息标识，用来区分同一个action id 下，不同的业务消息
    public String text = "转接";
    public String source = "KOC";
    public String picUrl;//消息的代替图
    public String version = "V1";
    public M00040Message.DataBean data;

}
