/*
 * Holds signing records grouped under numeric JSON keys. Gson's SerializedName maps keys 1, 2, 3,
 * 5 and 6 onto five list fields. Any other key, such as 4, matches no field, and Gson skips it by
 * default, so its records are dropped. Each record carries times, an expire status, a contract
 * reference and the accounts it covers.
 */
package com.bravatro.recommend.base.entities.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignInfoRes {
    /**
     * result : {"1":[{"expireTime":1578067053000,"expireStatus":0,"signTime":1573668945000,"renewal":1,"contractBaseInfo":{"contractId":45920,"url":"","contractNo":"RC2702787920"},"kocSignBaseInfos":[{"nickname":"","headImgUrl":"","platformType":1}]}],"2":[{"expireTime":1576382400000,"expireStatus":1,"signTime":1557284445000,"renewal":1,"contractBaseInfo":{"contractId":26592,"url":"","contractNo":"RC1350783736"},"kocSignBaseInfos":[{"nickname":"","headImgUrl":"","platformType":3}]}]}
     * success : true
     * isRetry (boolean,optional)
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    /**
     * 1 : [{"expireTime":1578067053000,"expireStatus":0,"signTime":1573668945000,"renewal":1,"contractBaseInfo":{"contractId":45920,"url":"","contractNo":"RC2702787920"},"kocSignBaseInfos":[{"nickname":"","headImgUrl":"","platformType":1}]}]
     * 2 : [{"expireTime":1576382400000,"expireStatus":1,"signTime":1557284445000,"renewal":1,"contractBaseInfo":{"contractId":26592,"url":"","contractNo":"RC1350783736"},"kocSignBaseInfos":[{"nickname":"","headImgUrl":"","platformType":3}]}]
     */
    public ResultBean result;
    public boolean success;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * The key is not the platformType of its entries: in the sample, key 1 holds an account
         * with platformType 1, but key 2 holds one with platformType 3.
         */
        @SerializedName("1")
        public List<SignBean> sign_1_List;
        @SerializedName("2")
        public List<SignBean> sign_2_List;
        @SerializedName("3")
        public List<SignBean> sign_3_List;
        @SerializedName("5")
        public List<SignBean> sign_5_List;
        @SerializedName("6")
        public List<SignBean> sign_6_List;

        public static class SignBean {
            public Integer renewal;
            /**
             * Primitive booleans default to false when absent; the sample sends neither.
             */
            public boolean isInvite;
            public boolean conformDig;
            public ContractBaseInfoBean contractBaseInfo;
            public List<KocSignBaseInfosBean> kocSignBaseInfos;

            public Long expireTime;
            public Integer expireStatus;
            public Long signTime;
            /**
             * Boxed Long timestamps stay null when a key is absent; otherTime is not in the
             * sample.
             */
            public Long otherTime;

            public static class ContractBaseInfoBean {
                /**
                 * contractId is an Integer, while contractNo is the text code, such as
                 * RC2702787920 in the sample.
                 */
                public Integer contractId;
                public String contractNo;
                public String url;
            }

            public static class KocSignBaseInfosBean {
                public Integer kocId;
                public String nickname;
                public String headImgUrl;
                public Integer platformId;
                public Integer platformType;
                public String digDivide;
            }
        }
    }
}
