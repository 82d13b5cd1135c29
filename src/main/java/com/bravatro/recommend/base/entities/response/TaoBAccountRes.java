/*
 * Public-field envelope whose result is a list of accounts, each with a platform id and type, an
 * avatar URL, a nickname and a selection flag.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class TaoBAccountRes {

    public String errorCode;
    public String errorMsg;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public List<ResultBean> result;

    public static class ResultBean {

        public Integer kocPlatformId;
        public Integer platformType;
        public String platformHeadImgUrl;
        public String platformNickname;
        /**
         * Primitive, so a new entry reads as unselected (false), never null.
         */
        public boolean select;


    }
}
