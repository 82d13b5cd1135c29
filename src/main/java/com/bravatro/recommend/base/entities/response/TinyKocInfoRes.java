/*
 * Serializable envelope nesting three levels below its result: platform groups, each with a list
 * of platform entries, each of which holds a list of reward entries. Many members are typed
 * Object, so their runtime type is whatever gets stored, and readers check it before casting.
 * Every nested class also implements Serializable, so the tree stays serializable as long as the
 * lists and Object values placed in it are serializable too.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class TinyKocInfoRes implements Serializable {

    /**
     * errorCode and errorMessage are Object while errorMsg is String; read the Object ones with an
     * instanceof check or String.valueOf.
     */
    public Object errorCode;
    public String errorMsg;
    public Object errorMessage;
    public boolean success;
    public boolean isRetry;
    public ResultBean result;

    public static class ResultBean implements Serializable{
        public List<PlatformGroupBean> platformGroup;

        public static class PlatformGroupBean implements Serializable{

            public Integer platformType;
            public String platformTypeDesc;
            /**
             * Boxed Boolean: null differs from false, and Boolean.TRUE.equals(hasAuthed) tests it
             * without an unboxing NullPointerException.
             */
            public Boolean hasAuthed;
            public List<PlatformListBean> platformList;

            public static class PlatformListBean implements Serializable{

                public Integer id;
                public Integer kocId;
                public Integer platformType;
                public String nickname;
                public String homePage;
                public String headImgUrl;
                /**
                 * Object-typed counts have no fixed numeric type; a cast such as (Integer) throws
                 * ClassCastException if the stored value is a Double.
                 */
                public Object favoriteCount;
                public Object interactionCount;
                public Object reason;
                public Integer avgInteractionCount;
                public Object commentsCount;
                public Integer cooperationCount;
                public Object upvoteFavoriteCount;
                public Integer fans;
                public Object workCount;
                public Object hasPrivateLetter;
                public Object upvoteCount;
                public Object platformBeUsed;
                public Object code;
                public Object officeAccountId;
                public String kocOutId;
                public Object officeAccount;
                public Object upvoteFavoriteNum;
                public Integer isUpdated;
                public Object officeIcon;
                public Object expireTime;
                public Integer authStatus;
                public String authStatusDesc;
                public boolean reAuthIng;
                public String platformTypeDesc;
                /**
                 * Nested under each platform entry, so rewards are held per platform, not per
                 * group.
                 */
                public List<RewardBean> reward;

                public static class RewardBean implements Serializable {

                    public Object waitSelect;
                    public Integer cooperativeType;
                    public String cooperativeTypeName;
                    public Object isCash;
                    public String reward;
                    public Integer reported;
                    /**
                     * price is text while cooperativeType is Integer; numeric use needs parsing,
                     * which throws NumberFormatException on non-numeric text.
                     */
                    public String price;

                }
            }
        }
    }
}
