/*
 * Template message holder: two template-id fields, a title, URL, scene and reserved value, and a
 * data block with one value/color content pair.
 */
package com.bravatro.recommend.base.entities.response;

public class WXSubscribeMsgRes {

    /**
     * 公众号模板id
     */
    public String template_id;

    public String templateId;

    /**
     * 标题
     */
    public String title;

    /**
     * 跳转链接url
     */
    public String url;
    /**
     * 二维码场景值
     */
    public String scene;

    /**
     * 预留值
     */
    public String reserved;
    public DataBean data;

    /**
     * Non-static inner class: creating one needs an outer instance, as in msg.new DataBean(), and
     * each keeps a hidden reference to that instance.
     */
    public class DataBean {

        public ContentBean content;

        public class ContentBean {
            public String value;
            public String color;
        }

    }
}
