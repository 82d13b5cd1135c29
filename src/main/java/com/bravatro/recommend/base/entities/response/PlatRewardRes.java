/*
 * Holds one profile with its quotes and labels in result, plus success and error fields. Every
 * class here implements Serializable, so the response and its nested quote and label beans can be
 * written out together. quoteList is typed with RewardListBean, whose fields match the quote
 * entries in the sample.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class PlatRewardRes implements Serializable {

    /**
     * errorMessage : success
     * errorCode : 1
     * errorMsg
     * result : {"id":22639,"nickname":"abc","headImgUrl":"","platformType":0,"hasReward":true,"quoteList":[{"rebate":1.5,"quote":2200,"workType":1,"quoteType":1,"quoteTypeName":"公开quote","reported":0}],"upvoteFavoriteCount":0,"status":0,"bravatroSign":true,"signStatus":1,"labelList":[{"id":20,"sort":0,"name":"新入驻","parentId":-102,"level":1,"type":1}],"homePage":"https://detail.m.tmall.com/hhh","fans":22}
     * success : true
     * isRetry : false
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean success;
    public boolean isRetry;

    /**
     * id : 22639
     * nickname : abc
     * headImgUrl :
     * platformType : 0
     * hasReward : true
     * quoteList : [{"rebate":1.5,"quote":2200,"workType":1,"quoteType":1,"quoteTypeName":"公开quote","reported":0}]
     * upvoteFavoriteCount : 0
     * status : 0
     * bravatroSign : true
     * signStatus : 1
     * labelList : [{"id":20,"sort":0,"name":"新入驻","parentId":-102,"level":1,"type":1}]
     * homePage : https://detail.m.tmall.com/hhh
     * fans : 22
     */

    public ResultBean result;

    public static class ResultBean implements Serializable {
        public Integer id;
        public String nickname;
        public String headImgUrl;
        public Integer platformType;
        public Boolean hasReward;
        public Integer upvoteFavoriteCount;
        public Integer status;
        public Boolean bravatroSign;
        public Integer signStatus;
        public String homePage;
        public Integer fans;
        /**
         * Each entry pairs a quote with a rebate and with work and quote type codes; in the
         * sample, quote 2200 carries rebate 1.5, and quoteTypeName gives the label text.
         */
        public List<RewardListBean> quoteList;

        public List<LabelListBean> labelList;

        public static class LabelListBean implements Serializable {
            /**
             * id : 20
             * sort : 0
             * name : 新入驻
             * parentId : -102
             * level : 1
             * type : 1
             */

            public Integer id;
            public Integer sort;
            public String name;
            /**
             * parentId can be negative, as the sample's -102 shows, so do not treat it as an
             * unsigned id or a list index.
             */
            public Integer parentId;
            public Integer level;
            public Integer type;
            /**
             * select is not in the sample and is a primitive boolean, so it stays false unless
             * set.
             */
            public boolean select;
        }

        public static class RewardListBean implements Serializable {
            /**
             * rebate : 1.5
             * quote : 2200
             * workType : 1
             * quoteType : 1
             * quoteTypeName : 公开quote
             * reported : 0
             */

            public Double rebate;
            public Integer quote;
            public Integer workType;
            public Integer quoteType;
            public String quoteTypeName;
            public Integer reported;
        }
    }
}
