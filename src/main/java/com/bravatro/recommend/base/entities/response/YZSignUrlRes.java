/*
 * Wraps a reply whose result holds a URL and a nullable sign type. Both the envelope and the
 * result implement Serializable, so the whole object can go through Java serialization.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;

public class YZSignUrlRes implements Serializable {

    public boolean success;
    public ResultBean result;
    public String errorCode;
    public String errorMsg;
    public boolean isRetry;
    public String errorMessage;

    public static class ResultBean implements Serializable {

        public String url;
        public Integer signType;
    }
}
