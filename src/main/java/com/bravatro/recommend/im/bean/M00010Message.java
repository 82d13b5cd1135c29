/*
 * Gson maps a custom message's JSON payload onto these public fields. The matching bean reads text
 * to build the chat label, and data holds the service times, an index and a list of question
 * strings.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;
import java.util.List;

public class M00010Message implements Serializable {
    /**
     * Static, so Gson neither reads nor writes it when mapping JSON.
     */
    public static final int KOC_MESSAGE_ACTION_ID = 10;//自定义消息凭证类型
    /**
     * Gson keeps this default when the key is absent, because the class has a no-argument
     * constructor; an explicit JSON null replaces it.
     */
    public String text = "";
    public String businessID;//消息标识，用来区分同一个action id 下，不同的业务消息
    public String picUrl;//消息的代替图
    public String source;
    public String version;
    public DataBean data;

    public static class DataBean implements Serializable {
        public Integer index;
        public String customerStartTime;//服务开始时间
        public String customerEndTime;//服务结束时间
        public List<String> questionList;
    }

}
