/*
 * Appeal request with reason text, a list of reason images and the credit task code.
 */
package com.bravatro.recommend.base.entities.request;

import java.util.List;

/**
 * @ClassName: PointsApplyReq
 * @Description: 获得点数的申述
 */
public class PointsApplyReq {
    public List<String> applyReasonImgList;
    public String applyReason;
    public String creditTaskCode;

}
