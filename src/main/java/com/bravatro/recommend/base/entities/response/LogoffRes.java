/*
 * Reports the outcome of an application. It holds applySuccess, an expected time as text in the
 * sample's yyyy-MM-dd HH:mm:ss form, and a checkList in which each CheckListBean gives a pass
 * flag, a type, its description and an unPassReason.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class LogoffRes implements Serializable {

    /**
     * errorCode :
     * errorMessage :
     * errorMsg :
     * isRetry : false
     * result : {"applySuccess":false,"checkList":[{"pass":false,"type":"String","typeDesc":"String","unPassReason":"String"}],"expectedDeregisterTime":"yyyy-MM-dd HH:mm:ss"}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean implements Serializable{
        /**
         * applySuccess : false
         * checkList : [{"pass":false,"type":"String","typeDesc":"String","unPassReason":"String"}]
         * expectedDeregisterTime : yyyy-MM-dd HH:mm:ss
         */

        public boolean applySuccess;
        public String expectedDeregisterTime;
        public List<CheckListBean> checkList;

        public static class CheckListBean implements Serializable{
            /**
             * pass : false
             * type : String
             * typeDesc : String
             * unPassReason : String
             */

            public boolean pass;
            public String type;
            public String typeDesc;
            public String unPassReason;
        }
    }
}
