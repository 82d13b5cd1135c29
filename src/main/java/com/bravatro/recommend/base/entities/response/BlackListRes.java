/*
 * Maps a paged blacklist. It holds envelope fields, paging counts and entries with an avatar,
 * nickname, user type and user id.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class BlackListRes {

    /**
     * result : [{"headImgUrl":"1","nickName":"1","userType":"MERCHANT","userId":0}]
     * errorMessage : 1
     * errorCode : 1
     * totalCount : 0
     * pageNo : 0
     * success : true
     * pageSize : 0
     */

    public String errorMessage;
    public String errorCode;
    public int pageNo;
    public boolean success;
    public int pageSize;
    public boolean isRetry;
    public List<ResultBean> result;
    /**
     * totalCount is an Integer, unlike pageNo and pageSize, so it can be null.
     */
    public Integer totalCount;

    public static class ResultBean {
        /**
         * headImgUrl : 1
         * nickName : 1
         * userType : MERCHANT
         * userId : 0
         */

        public String headImgUrl;
        public String nickName;
        /**
         * userType is a string, MERCHANT in the sample.
         */
        public String userType;
        public Integer userId;

    }
}
