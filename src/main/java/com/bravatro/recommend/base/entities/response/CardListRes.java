/*
 * Maps a card list response. result holds a list of platform entries, a list of platforms whose
 * auth failed, and a new-platform flag. Every class from the envelope down to the label and auth
 * mode beans is Serializable, so the whole tree can pass through Java serialization. Each platform
 * entry nests its labels and its auth modes as lists.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class CardListRes implements Serializable {

    /**
     * success : true
     * errorMessage : null
     * errorMsg : null
     * errorCode : null
     */

    public boolean success;
    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    public boolean isRetry;
    public ResultBean result;

    public static class ResultBean implements Serializable {

        /**
         * failedPlatformList : [{"failedModeList":"3","authRecordId":1,"platformId":1,"sort":1,"platformType":1}]
         * hasNewPlatform : 0
         */

        public List<KocPlatformVOSBean> kocPlatformVOS;
        public List<FailedPlatformListBean> failedPlatformList;
        /**
         * hasNewPlatform is an Integer flag, 0 in the sample.
         */
        public Integer hasNewPlatform;

        public static class KocPlatformVOSBean implements Serializable {
            /**
             * maxReward : -1
             * headImgUrl : null
             * signExpireTime : null
             * divide : null
             * fans : null
             * mcn : null
             * platformType : 5
             * upvoteFavoriteCount : null
             * canCancelAuth : 0
             * nickname : null
             * platformAuthModeVOS : [{"code":"NORMAL_AUTH","authMode":1},{"code":"ADVANCE_AUTH","authMode":2}]
             * minReward : 1
             * labelList : null
             * id : null
             * status : 2
             * otherDivide : null
             * authModeList : 1,2
             * kocId : 15
             * signStatus : null
             * expireAuth : 1
             * cooperationCount : null
             * kocOutId : null
             * signTime : null
             */

            public Integer maxReward;
            public String headImgUrl;
            public Long signExpireTime;
            public Integer divide;
            public Integer fans;
            public String mcn;
            public Integer platformType;
            /**
             * homePage and outAccount do not appear in the sample and stay null when absent.
             */
            public String homePage;
            public Integer upvoteFavoriteCount;
            public Integer canCancelAuth;
            public String nickname;
            public String outAccount;
            /**
             * minReward and maxReward are boxed. The sample has minReward 1 and maxReward -1,
             * along with many null fields, which these boxed types can hold.
             */
            public Integer minReward;
            public Integer id;
            public Integer status;
            public String otherDivide;
            /**
             * authModeList is a comma-separated string such as "1,2". In the sample it lines up
             * with the authMode values 1 and 2 in platformAuthModeVOS.
             */
            public String authModeList;
            public Integer kocId;
            public Integer signStatus;
            public Integer expireAuth;
            public Integer cooperationCount;
            public String kocOutId;
            public Long signTime;
            public List<LabelListBean> labelList;
            public List<PlatformAuthModeVOSBean> platformAuthModeVOS;
            /**
             * These three flags are primitive booleans and read false when absent. inGgWhiteList
             * is a Boolean and can also be null.
             */
            public boolean setNonReportedPrice ;
            public boolean updateFans ;
            public boolean bravatroSign ;
            public Boolean inGgWhiteList;
            public static class LabelListBean implements Serializable {
                /**
                 * typeName : null
                 * source : null
                 * parentId : null
                 * level : null
                 * name : null
                 * sort : null
                 * id : null
                 * type : native
                 */
                public Integer id;
                public String typeName;
                public Integer source;
                public Integer parentId;
                public Integer level;
                public Integer sort;
                /**
                 * type is a string, "native" in the sample, while source is an Integer.
                 */
                public String type;
                public String name;

            }

            public static class PlatformAuthModeVOSBean implements Serializable {
                /**
                 * code : NORMAL_AUTH
                 * authMode : 1
                 */

                public String code;
                /**
                 * code and authMode pair a name with a number, such as NORMAL_AUTH with 1 and
                 * ADVANCE_AUTH with 2.
                 */
                public Integer authMode;

            }
        }

        /**
         * The sample shows failedModeList and sort, which have no fields in this bean. errorTip is
         * declared here but does not appear in the sample.
         */
        public static class FailedPlatformListBean implements Serializable {
            /**
             * failedModeList : 3
             * authRecordId : 1
             * platformId : 1
             * sort : 1
             * platformType : 1
             */

            public String errorTip;
            public Integer authRecordId;
            public Integer platformId;
            public Integer platformType;
        }
    }
}
