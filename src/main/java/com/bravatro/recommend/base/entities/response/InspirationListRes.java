package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class InspirationListRes {


    /**
     * errorMessage : 请求成功
     * isRetry : true
     * result : null
     * success : true
     * totalCount : 57
     * pageSize : 20
     * pageNo : 1
     */

    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    /**
     * A bare list of InspirationRes.ResultBean.ContentListBean items; edits to that class change
     * this list.
     */
    public List<InspirationRes.ResultBean.ContentListBean> result;
    public boolean success;
    public int totalCount;
    public int pageSize;
    public int pageNo;
}
