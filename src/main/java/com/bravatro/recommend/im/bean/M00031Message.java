/*
 * Payload whose data names the accounts before and after a transfer, plus a confirmation status.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;

/**
 * 转接对话
 */
public class M00031Message implements Serializable {

    public static final int KOC_MESSAGE_ACTION_ID = 31;//自定义消息凭证类型
    public String businessID = "KOCM00031";//消息标识，用来区分同一个action id 下，不同的业务消息
    /**
     * New instances start with these preset values. Gson keeps them for absent keys, so a parsed
     * payload without text still shows as "[转接]".
     */
    public String text = "转接";
    public String source = "KOC";
    public String picUrl;//消息的代替图
    public String version = "V1";
    public DataBean data;

    public static class DataBean implements Serializable {
        public String beforeAccount;//转接前账号
        public String afterAccount;//转接账号
        public Integer confirmStatus;
    }

}
