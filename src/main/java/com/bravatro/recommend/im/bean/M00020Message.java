/*
 * Gson target for a custom message payload. Its data carries service start and end times, an index
 * and a list of question entries, each with a description and a code. The matching bean reads only
 * text.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;
import java.util.List;

public class M00020Message implements Serializable {
    /**
     * Static, so Gson skips it when reading or writing JSON.
     */
    public static final int KOC_MESSAGE_ACTION_ID = 20;//自定义消息凭证类型
    public String text = "";
    public String businessID;//消息标识，用来区分同一个action id 下，不同的业务消息
    public String picUrl;//消息的代替图
    public String source;
    public String version;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String serviceStartTime;//服务开始时间
        public String serviceEndTime;//服务结束时间
        public Integer index;
        /**
         * Each JSON array element must be an object to map onto QuestionListBean.
         */
        public List<QuestionListBean> questionList;

        public static class QuestionListBean implements Serializable {
            public String questionDesc;// 问题描述
            public String questionCode;// 问题编号
        }
    }

}
