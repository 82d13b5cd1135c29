/*
 * Wraps a response whose result reuses the message beans from the im package. ResultBean carries
 * one M00020Message.DataBean and one M00010Message.DataBean, so the result is filled straight into
 * those types. The usual status fields sit alongside, with two separate error-text fields.
 */
package com.bravatro.recommend.base.entities.response;

import com.bravatro.recommend.im.bean.M00010Message;
import com.bravatro.recommend.im.bean.M00020Message;

public class FAQRes {
    /**
     * errorCode : 0
     * errorMessage : 请求成功
     * success : true
     * result : {"taskFaqItem":{"id":13,"itemType":2001,"title":"item.title3","emphasis":[{"title":"item.emphasis1.title","info":"item.emphasis1.info"},{"title":"item.emphasis2.title","info":"item.emphasis2.info"}],"paragraphs":[{"title":"item.paragraph1.title","info":"item.paragraph1.info"},{"title":"item.paragraph2.title","info":"item.paragraph1.info"}],"lastModified":1566460000000},"taskFaqVideo":{"id":123456789,"itemType":2002,"title":"item.title4","video":"https://bbs.chinaunix.net/thread-1305676-1-4.html","cover":"https://pp.myapp.com/ma_icon/0/icon_10397254_1566461357/256","lastModified":1566460000000},"customerFaqItem":{"items":[{"id":13,"itemType":1001,"title":"item.title1","emphasis":[{"title":"item.emphasis1.title","info":"item.emphasis1.info"},{"title":"item.emphasis2.title","info":"item.emphasis2.info"}],"paragraphs":[{"title":"item.paragraph1.title","info":"item.paragraph1.info"},{"title":"item.paragraph2.title","info":"item.paragraph1.info"}],"lastModified":1566460000000},{"id":123456789,"itemType":1002,"title":"item.title2","video":"https://bbs.chinaunix.net/thread-1305676-1-4.html","cover":"https://pp.myapp.com/ma_icon/0/icon_10397254_1566461357/256","lastModified":1566460000000}]}}
     */

    public String errorCode;
    /**
     * errorMessage and errorMsg are separate fields, and a payload that sends only one of the keys
     * leaves the other null, so code that shows an error should read both.
     */
    public String errorMessage;
    public String errorMsg;
    /**
     * A primitive boolean, so when the success key is absent it reads false rather than null, and
     * absence looks the same as failure.
     */
    public boolean success;
    /**
     * Null when the response carries no result, so check it before reading the nested beans.
     */
    public ResultBean result;

    public static class ResultBean {
        /**
         * taskFaqItem : {"id":13,"itemType":2001,"title":"item.title3","emphasis":[{"title":"item.emphasis1.title","info":"item.emphasis1.info"},{"title":"item.emphasis2.title","info":"item.emphasis2.info"}],"paragraphs":[{"title":"item.paragraph1.title","info":"item.paragraph1.info"},{"title":"item.paragraph2.title","info":"item.paragraph1.info"}],"lastModified":1566460000000}
         * taskFaqVideo : {"id":123456789,"itemType":2002,"title":"item.title4","video":"https://bbs.chinaunix.net/thread-1305676-1-4.html","cover":"https://pp.myapp.com/ma_icon/0/icon_10397254_1566461357/256","lastModified":1566460000000}
         * customerFaqItem : {"items":[{"id":13,"itemType":1001,"title":"item.title1","emphasis":[{"title":"item.emphasis1.title","info":"item.emphasis1.info"},{"title":"item.emphasis2.title","info":"item.emphasis2.info"}],"paragraphs":[{"title":"item.paragraph1.title","info":"item.paragraph1.info"},{"title":"item.paragraph2.title","info":"item.paragraph1.info"}],"lastModified":1566460000000},{"id":123456789,"itemType":1002,"title":"item.title2","video":"https://bbs.chinaunix.net/thread-1305676-1-4.html","cover":"https://pp.myapp.com/ma_icon/0/icon_10397254_1566461357/256","lastModified":1566460000000}]}
         */

        public M00020Message.DataBean taskFaqItem;
        /**
         * customerFaqItem uses M00010Message.DataBean while taskFaqItem uses
         * M00020Message.DataBean. In the sample the customer entry wraps an items list and the
         * task entry is a single item, so the two fields are not interchangeable.
         */
        public M00010Message.DataBean customerFaqItem;

    }
}
