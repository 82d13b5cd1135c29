package com.bravatro.recommend.base.entities.response;

import java.util.List;

/**
 * A group with its child tasks. result is a single group object, not a list. The primitive paging
 * fields read as 0 when absent.
 */
public class PageQueryChildRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : {"id":"GROUP_ID (integer,optional)","title":"GROUP_TITLE (string,optional)","subtitle":"GROUP_SUB_TITLE (string,optional)","taskImageUrl":"GROUP_IMG_URL (string,optional)","taskInfo":"GROUP_TASK_INFO (string,optional)","childNum":"CHILD_NUM (string,optional)","taskCode":"TASK_CODE (string,optional)","children":"GROUP_CHILDREN (array,optional)"}
     * success : true
     * pageNo : 0
     * pageSize : 10
     * totalCount : 10
     * isRetry (boolean,optional)
     */

    public String errorCode;
    public String errorMessage;
    /**
     * id : GROUP_ID (integer,optional)
     * title : GROUP_TITLE (string,optional)
     * subtitle : GROUP_SUB_TITLE (string,optional)
     * taskImageUrl : GROUP_IMG_URL (string,optional)
     * taskInfo : GROUP_TASK_INFO (string,optional)
     * childNum : CHILD_NUM (string,optional)
     * taskCode : TASK_CODE (string,optional)
     * children : GROUP_CHILDREN (array,optional)
     */

    public ResultBean result;
    public boolean success;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public boolean isRetry;
    public String errorMsg;

    public static class ResultBean {
        public Long id;
        public String title;
        public String subtitle;
        public String taskImageUrl;
        public String taskInfo;
        /**
         * Boxed count, null when the key is absent. Nothing in this class derives it from the size
         * of children.
         */
        public Integer childNum;
        public String taskCode;
        /**
         * Children use PageQueryRes.ResultBean, so a field added there also appears here.
         */
        public List<PageQueryRes.ResultBean> children;
    }
}
