/*
 * Request body with a related code and type, plus a list of activity types.
 */
package com.bravatro.recommend.base.entities.request;

import java.util.List;

public class ActivityBizReq {
    public Long relateCode;
    public List<Integer> activityTypeList;
    public Integer relateType;


}
