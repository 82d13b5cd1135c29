/*
 * Gson target for a payload whose data carries task details: a title, a price, schedule times, an
 * image url, ids, status fields, a platform type, a cooperative type name and category labels.
 * M00071Message reuses DataBean.
 */
package com.bravatro.recommend.im.bean;

import java.io.Serializable;
import java.util.List;

public class M00070Message implements Serializable {
    public static final int KOC_MESSAGE_ACTION_ID = 70;//自定义消息凭证类型
    public String text = "";
    public String businessID;//消息标识，用来区分同一个action id 下，不同的业务消息
    public String picUrl;//消息的代替图
    public String source;
    public String version;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Boxed types stay null when a key is absent, where primitives would read as zero.
         */
        public Integer confirmStatus;
        public String taskTitle;
        public Double costPrice;
        /**
         * Gson maps JSON numbers onto these Long fields; a fractional value makes the parse fail.
         */
        public Long scheduleStartTime;
        public Long scheduleEndTime;
        public String taskMainPicUrl;
        public Integer workId;
        public Integer reported;
        public Integer platformType;
        public String cooperativeTypeName;
        public List<String> taskCategoryLabels;

        public String workStatusName;
        public Integer replace;
        public Integer taskId;

    }

}
