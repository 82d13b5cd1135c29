/*
 * Carries two package version records, grayPkgVersionVO and prodPkgVersionVO, both of type
 * PkgVersionVOBean, and every class in the tree is Serializable. NewsCenterRes reuses
 * PkgVersionVOBean for its grayVersionBean field.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;

public class LatestVersionRes implements Serializable {

    /**
     * errorCode : 0
     * errorMessage :
     * errorMsg : null
     * isRetry : false
     * result : {"grayPkgVersionVO":{"isBeta":false,"minPkgVersion":"2.0.0","pkgLink":"","pkgType":2,"pkgVersion":"2.0.0","updateAdvice":0,"updateExplain":"hahaha"},"prodPkgVersionVO":{"isBeta":false,"minPkgVersion":"0.6.0","pkgLink":"https://www.baidu.com","pkgType":100,"pkgVersion":"2.0.0","updateAdvice":1,"updateExplain":"hahaha..."}}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean implements Serializable {
        /**
         * grayPkgVersionVO : {"isBeta":false,"minPkgVersion":"2.0.0","pkgLink":"","pkgType":2,"pkgVersion":"2.0.0","updateAdvice":0,"updateExplain":"hahaha"}
         * prodPkgVersionVO : {"isBeta":false,"minPkgVersion":"0.6.0","pkgLink":"https://www.baidu.com","pkgType":100,"pkgVersion":"2.0.0","updateAdvice":1,"updateExplain":"hahaha..."}
         */

        public PkgVersionVOBean grayPkgVersionVO;
        public PkgVersionVOBean prodPkgVersionVO;

        public static class PkgVersionVOBean implements Serializable {
            /**
             * isBeta : false
             * minPkgVersion : 2.0.0
             * pkgLink :
             * pkgType : 2
             * pkgVersion : 2.0.0
             * updateAdvice : 0
             * updateExplain : hahaha
             */
            public boolean isBeta;
            /**
             * Versions are plain strings, such as 2.0.0 and 0.6.0 in the sample. Comparing them as
             * strings orders by character, so 10.0.0 would sort before 9.0.0.
             */
            public String minPkgVersion;
            public String pkgLink;
            /**
             * pkgType and updateAdvice are boxed Integers with no constants defined here. The
             * sample uses 2 and 100 for pkgType, and 0 and 1 for updateAdvice.
             */
            public Integer pkgType;
            public String pkgVersion;
            public Integer updateAdvice;
            public String updateExplain;
        }
    }
}
