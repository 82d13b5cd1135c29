package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class KocReasonRes {

    /**
     * errorCode : 0
     * errorMessage :
     * errorMsg : null
     * reasons : [{"select":false,"txt":"长时间无法联系上 K 咖，无法邀请参与新活动。"},{"select":false,"txt":"长时间无法联系上 K 咖，无法邀请参与新活动。"}]
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public List<ReasonsBean> reasons;

    /**
     * The sample repeats the same txt twice, so txt does not identify an entry.
     */
    public static class ReasonsBean {
        /**
         * select : false
         * txt : 长时间无法联系上 K 咖，无法邀请参与新活动。
         */

        public boolean select;
        public String txt;
    }
}
