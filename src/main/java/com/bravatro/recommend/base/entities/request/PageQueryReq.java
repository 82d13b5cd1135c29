/*
 * Paged listing query by work type, platform, sort, channel, search text and fan range, plus a
 * retry flag and a schedule limit; every field is nullable.
 */
package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: PageQueryReq
 * @Description: 广场列表
 */
public class PageQueryReq {
    public Integer workType;//作品类型
    public Integer platformType;
    public Integer sort;
    public Integer channelId;//频道
    public Integer pageNo;//页数
    public String searchName;//搜索对象
    public Integer fansMin;
    public Integer fansMax;

    public Integer pageSize;
    public Boolean isRetry;

    public Integer scheduleTimeLimit;
}
