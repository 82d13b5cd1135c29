/*
 * Pages activities. Both fields are int and default to 0.
 */
package com.bravatro.recommend.base.entities.response;

public class ActivityReq {

    public int pageNo;
    public int pageSize;

}
