/*
 * Gson target for a payload whose data carries a confirmation status, the accounts before and
 * after a change, and task and work ids.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;

/**
 * 变更合作对话
 */
public class M00040Message implements Serializable {

    public static final int KOC_MESSAGE_ACTION_ID = 40;//自定义消息凭证类型
    public String text = "";
    public String businessID;//消息标识，用来区分同一个action id 下，不同的业务消息
    public String picUrl;//消息的代替图
    public String source;
    public String version;
    public DataBean data;

    /**
     * Also the data type of M00041Message, so both payloads parse the same fields. Boxed fields
     * stay null when a key is absent.
     */
    public static class DataBean implements Serializable {
        public Integer confirmStatus;//确认状态
        public String beforeAccount;//变更前账号
        public String afterAccount;//变更账号
        public Integer taskId;//任务id
        public Integer workId;//作品id


    }

}
