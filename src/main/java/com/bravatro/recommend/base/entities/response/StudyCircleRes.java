/*
 * Carries a list of label groups, each with a label type and its collections. Each collection
 * holds a code, a cover, a name, a private-domain int, a learner count and its course entries, and
 * each entry has a title, a code and a content type. StudyCircleListAdapter renders the groups,
 * StudyCourseInfoAdapter the collections, and StudyCourseInfoListAdapter the course entries.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class StudyCircleRes {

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
            public String standardCover;
            public String collectionName;
            public int isPrivateDomain;
            public int studyNum;
            public List<CourseListBean> courseList;

            public static class CourseListBean {

                public String title;
                public String code;
                public int contentType;
            }
        }
    }
}
