package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class NewsListRes implements Serializable {

    /**
     * newsList : [{"content":"NEWS_CONTENT (string,optional)": "","jumpTitle": "JUMP_TITLE (string,optional)","jumpUrl": "JUMP_URL (string,optional)","link": "LINK (string,optional)","messageCenterId": "MESSAGE_CENTER_ID (string,optional)","newsDate": "NEWS_DATE (string,optional)","pageType": "PAGE_TYPE (string,optional)","picUrl": "PIC_URL (string,optional)","recipientCustomerId": 0,"recipientUserId": 0,"status": 0,"title": "TITLE (string,optional)"}]
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : EEROR_MESSAGE (string,optional)
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    /**
     * Reuses the message type of NewsCenterRes, so a change there changes this list too. That
     * includes whether this Serializable object can be written out.
     */
    public List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> newsList;
}
