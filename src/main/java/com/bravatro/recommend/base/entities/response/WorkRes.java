/*
 * Serializable envelope whose result links a work id and task id to a task summary, the current
 * node, a list of executed nodes and attachments reused from UploadUrlRes. TaskInfoRes reuses this
 * TaskInfoBean as its own result.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class WorkRes implements Serializable {

    public Object errorCode;
    public String errorMsg;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public ResultBean result;

    public static class ResultBean implements Serializable {

        public Integer id;
        public Integer taskId;
        public Integer confirmWorkType;
        public TaskInfoBean taskInfo;
        public NodeBean currentNode;
        public List<NodeBean> executeNodeList;
        public List<UploadUrlRes.ResultBean> explainOtherList;

        public static class TaskInfoBean implements Serializable {

            public Integer publishPlatform;
            public Integer lowestWordsNum;
            public Integer lowestImageNum;
            /**
             * An array rather than a List, unlike keyWords in WorkInfoRes, so its length is fixed
             * once assigned.
             */
            public String[] keyWords;
            public Integer platformKeepDays;

        }

        /**
         * One type serves both currentNode and each entry of executeNodeList, so a field added
         * here appears in both.
         */
        public static class NodeBean implements Serializable {

            public Integer nodeId;
            public Integer approveStatus; /*审核状态*/
            public String content;
            public String mediaId;
            public String extraMediaId;
            public List<String> mediaUrls;
            public List<String> extraMediaUrls;

        }
    }
}
