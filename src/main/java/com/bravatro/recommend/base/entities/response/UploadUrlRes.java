/*
 * Serializable envelope listing uploaded items as pid, URL and id; WorkRes.explainOtherList reuses
 * its ResultBean, so changing it changes that response too.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;
import java.util.List;

public class UploadUrlRes implements Serializable {


    public String errorCode;
    public String errorMsg;
    public String errorMessage;
    public boolean success;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {

        public String pid;
        public String url;
        public Integer id;

    }
}
