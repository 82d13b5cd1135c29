package com.bravatro.recommend.base.entities.response;

import java.util.List;

/**
 * type here and in SourcesBean is a String though the sample writes 1, so compare with "1", not 1.
 * current is boxed and null when absent.
 */
public class MediaRes {

    /**
     * url : ["jpg","mp4","svga"]
     * type : 1  // 0 v1  v2
     * current : 2  //默认索引  max,total
     * sources : [{"url":"","type":"1"},{"url":"https://qq.com/pkg2/CHANGELOG.md","type":"2"},{"url":"","type":"3"}]
     * funcName : crop  //裁剪方法名称
     */

    public String type;
    public Integer current;
    public String funcName;
    public List<String> url;
    public List<SourcesBean> sources;

    public static class SourcesBean {
        /**
         * url :
         * type : 1
         */

        public String type;
        public String url;
    }
}
