/*
 * Public-field envelope holding a list of card entries with ids, profile details, authorization
 * expiry and a selection flag.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class TaoBCardsRes {

    public String errorCode;
    public String errorMsg;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public List<ResultBean> result;

    public static class ResultBean {

        public Integer id;
        public Integer kocId;
        public String nickname;
        public String homePage;
        public String headImgUrl;
        public String platformType;
        public Integer hasBindServiceProvider;
        public Integer expireAuth;
        /**
         * Primitive long, so an entry never given a value reads as 0, while the boxed expireAuth
         * beside it reads as null.
         */
        public long expireAuthTime;

        public boolean selected;
    }
}
