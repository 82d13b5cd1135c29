/*
 * Maps a paged list whose element type is M00070Message.DataBean. Its paging fields are boxed and
 * can be null.
 */
package com.bravatro.recommend.base.entities.response;

import com.bravatro.recommend.im.bean.M00070Message;

import java.util.List;

public class ChatWorkPageRes {
    public String errorCode;
    public String errorMessage;
    public String errorMsg;

    public Integer pageNo;
    public Integer pageSize;
    public Integer totalCount;
    public boolean isRetry;

    public boolean success;

    public List<M00070Message.DataBean> result;

}
