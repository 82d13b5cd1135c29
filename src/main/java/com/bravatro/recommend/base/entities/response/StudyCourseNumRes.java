/*
 * Holds per-label-group lists of collections reduced to code, name and course count. It has the
 * same group shape as StudyCircleRes, but its nested types are distinct classes.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class StudyCourseNumRes {

    public boolean success;
    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public List<ResultBean> result;

    public static class ResultBean {

        public int collectionLabelType;
        public List<CourseBean> collectionList;

        public static class CourseBean {

            public String collectionCode;
            public String collectionName;
            public int courseNum;
        }
    }
}
