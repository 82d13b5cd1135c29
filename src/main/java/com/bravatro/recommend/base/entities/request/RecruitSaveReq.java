/*
 * Holds seven string fields for a recruit save request. There are no methods, so any checks on
 * these values happen elsewhere.
 */
package com.bravatro.recommend.base.entities.request;

public class RecruitSaveReq {

    /**
     * comName : 1
     * budget : 1
     * expectCategory : 1
     * contacter : 1
     * contact : 1
     * remark : 1
     * comNeed : 1
     */

    public String comName;
    public String budget;
    public String expectCategory;
    public String contacter;
    public String contact;
    public String remark;
    public String comNeed;
}
