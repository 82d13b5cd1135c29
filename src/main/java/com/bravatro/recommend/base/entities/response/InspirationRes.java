/*
 * Describes content grouped by category. The result list holds one ResultBean per category, each
 * with its id, name, icon and a list of ContentListBean entries. InspirationListRes reuses
 * ContentListBean for its own flat list.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class InspirationRes {


    /**
     * errorCode : 0
     * errorMessage : 请求成功
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public boolean success;
    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * contentList : [{"coverImageUrl":"","id":6,"title":"M咖指数：你对这个指数满意吗？","contentType":1152608115628780648,"isVideo":false}]
         * categoryId : 1152608116476030952
         * categoryName : 最新热点
         */

        public List<ContentListBean> contentList;
        /**
         * As a String the id keeps all its digits. The sample value 1152608116476030952 is beyond
         * the range of int.
         */
        public String categoryId;
        public String categoryName;
        public String icon;

        public static class ContentListBean {
            /**
             * coverImageType : image/jpg
             * id : 6
             * title : M咖指数：你对这个指数满意吗？
             * contentType : 1152608115628780648
             * isVideo : false
             */
            public  String coverImageType;
            public String coverImageUrl;
            public String id;
            public String title;
            /**
             * A Long, because the sample value 1152608115628780648 fits in a long but not in an
             * int.
             */
            public Long contentType;
            public Boolean isVideo;
            public Long publishTime;
            public String publishUsername;
            public String publishUserIcon;
            public Boolean hot;
        }
    }
}
