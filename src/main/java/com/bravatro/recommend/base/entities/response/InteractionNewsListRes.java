/*
 * Holds one page of interaction messages. The paging fields pageNo, pageSize and totalCount sit
 * beside a result list of ResultBean entries. Each entry records who acted (the optUser fields),
 * on what content (the opt fields) and against which target content, with the message time kept as
 * text.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class InteractionNewsListRes {
    /**
     * success : true
     * errorCode :
     * errorMessage : null
     * errorMsg :
     * isRetry : false
     * pageNo : 1
     * pageSize : 10
     * totalCount : 5
     * result : [{"msgSubType":"Point","optContentId":1,"optUserType":2,"targetContentId":2,"optUserId":1,"nickName":"","headImgUrl":"","optContent":"点赞我的问卷3","optContentType":"Interview","targetContent":"你喜欢什么","targetContentType":"Interview","msgCreateTime":"2022-08-08 18:26:08"},{"msgSubType":"Point","optContentId":1,"optUserType":2,"targetContentId":1,"optUserId":1,"nickName":"","headImgUrl":"","optContent":"","optContentType":"Interview","targetContent":"你喜欢什么","targetContentType":"Interview","msgCreateTime":"2022-07-22 15:13:52"},{"msgSubType":"Point","optContentId":1,"optUserType":2,"targetContentId":1,"optUserId":1,"nickName":"","headImgUrl":"","optContent":"点赞我的问卷1","optContentType":"Interview","targetContent":"你喜欢什么","targetContentType":"Interview","msgCreateTime":"2022-07-22 15:13:45"}]
     */

    public boolean success;
    public String errorCode;
    public String errorMessage;

    public boolean isRetry;
    public int pageNo;
    public int pageSize;
    /**
     * totalCount is boxed while pageNo and pageSize are primitive ints, so a missing total reads
     * null but missing page fields read 0.
     */
    public Integer totalCount;
    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * msgSubType : Point
         * optContentId : 1
         * optUserType : 2
         * targetContentId : 2
         * optUserId : 1
         * nickName :
         * headImgUrl :
         * optContent : 点赞我的问卷3
         * optContentType : Interview
         * targetContent : 你喜欢什么
         * targetContentType : Interview
         * msgCreateTime : 2022-08-08 18:26:08
         */

        public String msgSubType;
        public Integer optContentId;
        public Integer optUserType;
        public Integer targetContentId;
        public Integer optUserId;
        public String nickName;
        public String headImgUrl;
        public String optContent;
        public String optContentType;
        public String targetContent;
        public String targetContentType;
        /**
         * Kept as the text the sample shows. This class does not parse it, so sorting by this
         * string compares characters, not times.
         */
        public String msgCreateTime;
        public Integer msgId;
        /**
         * optImgUrlList is not in the sample, so it is null whenever a response omits it; check it
         * before iterating.
         */
        public List<String> optImgUrlList;
    }
}
