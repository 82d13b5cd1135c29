/*
 * Holds three lists of question-and-answer pairs, all sharing the two-string QAListBean type.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class KocQARes {
    public List<QAListBean> awardQAList;
    public List<QAListBean> recordQAList;
    public List<QAListBean> scoreQAList;

    public static class QAListBean {
        public String question;
        public String answer;
    }
}
