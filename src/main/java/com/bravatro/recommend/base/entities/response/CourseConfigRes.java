/*
 * Wraps one course setting, startCourse, an Integer that is 1 in the sample and null when absent.
 */
package com.bravatro.recommend.base.entities.response;

public class CourseConfigRes {

    /**
     * result : {"startCourse":1}
     * errorMessage : 1
     * errorCode : 1
     * success : true
     */

    public String errorMessage;
    public String errorCode;
    public boolean success;
    public boolean isRetry;
    public ResultBean result;

    public static class ResultBean {
        /**
         * startCourse : 1
         */

        public Integer startCourse;
    }
}
