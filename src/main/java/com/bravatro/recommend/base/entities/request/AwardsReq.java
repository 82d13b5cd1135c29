/*
 * Paged request that uses start ids rather than page numbers, with a query type and a list of type
 * strings.
 */
package com.bravatro.recommend.base.entities.request;

import java.util.List;

/**
 * @ClassName: AwardsReq
 * @Description: 点数记录
 */
public class AwardsReq {
    public String startId;
    public String corporateStartId;
    public int pageSize;
    public Integer queryType;
    public List<String> typeList;
}
