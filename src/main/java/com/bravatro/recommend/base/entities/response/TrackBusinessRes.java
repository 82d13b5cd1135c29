/*
 * Wraps a list of items reused from PageQueryRes.ResultBean.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class TrackBusinessRes {
    public List<PageQueryRes.ResultBean> list;
}
