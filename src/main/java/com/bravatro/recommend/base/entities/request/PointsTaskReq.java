package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: PointsTaskReq
 * @Description: 蒲公英任务查询
 */
public class PointsTaskReq {
    /**
     * 查询任务类型
     */
    public int creditTaskQueryType;
}
