/*
 * Tag request for an object id, with tag ids given as a list; tagSceneCode defaults to "MARK002".
 */
package com.bravatro.recommend.base.entities.request;

import java.util.List;

/**
 * @ClassName: LabelsReq
 * @Description: 兴趣标签
 */
public class LabelsReq {
    public Integer objId;

    public String tagSceneCode = "MARK002";

    public List<Integer> tagIdList;
}
