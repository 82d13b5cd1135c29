/*
 * Maps a banner list. The envelope holds the usual fields and a list of banner entries, and both
 * are Serializable. Each entry has images, a name, a status and a jump type with an address or
 * button URL.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class BannerRes implements Serializable {

    /**
     * errorMessage : null
     * errorMsg : 接口调用成功
     * errorCode : null
     * success : true
     */

    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    public boolean success;
    public List<ResultBean> result;
    public boolean isRetry;

    public static class ResultBean implements Serializable {
        /**
         * buttonUrl : /koc-crowd/#/crowd-center/group/my-group?sub=1
         * shareWeChatImg :
         * bannerName : 招募专区banner
         * id : 146
         * status : 1
         * jumpType : 2
         * jumpAddress :
         */

        public String shareImg;
        public String buttonUrl;
        public String shareWeChatImg;
        public String bannerName;
        public Integer id;
        public Integer status;
        public String bannerPic;
        /**
         * jumpType is an Integer code. In the sample it is 2, with an empty jumpAddress and a
         * buttonUrl starting with a slash.
         */
        public Integer jumpType;
        public String jumpAddress;

    }
}
