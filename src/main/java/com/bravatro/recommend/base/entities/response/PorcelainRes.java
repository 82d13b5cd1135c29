/*
 * Holds a list of slot entries, each with a URL, share images, a jump address and integer type
 * codes for page and size.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class PorcelainRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : [{"porcelainPid":"MINI_NAME (string,optional)","slotIndex":"INDEX (integer,optional)","porcelainType":"TYPE (integer,optional)","porcelainUrl":"URL (string,optional)","shareImg":"SHARE_IMG (string,optional)","shareWeChatImg":"SHARE_WECHAT_IMG (string,optional)","jumpAddress":"JUMP_ADDRESS (string,optional)","title":"TITLE (string,optional)","porcelainPageType":"PAGE_TYPE (integer,optional)","porcelainSizeType":"SIZE_TYPE (integer,optional)"}]
     * success : true
     * isRetry (boolean,optional)
     */

    public String errorCode;
    public String errorMessage;
    /**
     * Primitive, so false unless the body sets it.
     */
    public boolean success;
    public boolean isRetry;

    public List<ResultBean> result;

    public static class ResultBean {
        public String porcelainPid;
        /**
         * slotIndex is boxed and may be null; nothing here ties list order to it, so sort or look
         * up by slotIndex when position matters.
         */
        public Integer slotIndex;
        public Integer porcelainType;
        public String porcelainUrl;
        public String shareImg;
        public String shareWeChatImg;
        public String jumpAddress;
        public String title;
        public Integer porcelainPageType;
        public Integer porcelainSizeType;
    }
}
