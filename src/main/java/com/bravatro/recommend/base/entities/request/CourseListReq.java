package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: CourseListReq
 * @Description: 课程列表
 */
public class CourseListReq {
    /**
     * The paging ints have no defaults here, so both start at 0.
     */
    public int pageNo;
    public int pageSize;
}
