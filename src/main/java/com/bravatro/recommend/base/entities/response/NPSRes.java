/*
 * Describes a questionnaire: an id, a name and a list of questions, each with its text, type,
 * options and scoring fields. Each OptionListBean holds the option text, a check flag,
 * supplementary text, a needText flag and a linkage list of integers.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class NPSRes {


    /**
     * questionnaireId : 1
     * questionnaireName : 问卷名称
     * questionList : [{"placeholder":"问卷header","questionId":1,"needText":true,"questionType":0,"needScore":true,"needCheck":true,"checkScore":2,"show":true,"question":"你从哪个平台了解到RRS？","highText":["仅选合作过的商家"],"optionList":[{"placeholder":"问卷header","optionId":1,"option":"总体工作环境","score":0,"check":true,"supplement":"总体工作环境总体工作环境总体工作环境","linkage":[0],"needText":true},{"placeholder":"问卷header","optionId":1,"option":"总体工作","score":0,"check":true,"supplement":"总体工作总体工作环境","needText":true}]}]
     */

    public int questionnaireId;
    public String questionnaireName;
    public List<QuestionListBean> questionList;

    public static class QuestionListBean {
        /**
         * placeholder : 问卷header
         * questionId : 1
         * needText : true
         * questionType : 0
         * needScore : true
         * needCheck : true
         * checkScore : 2
         * show : true
         * question : 你从哪个平台了解到RRS？
         * highText : ["仅选合作过的商家"]
         * optionList : [{"placeholder":"问卷header","optionId":1,"option":"总体工作环境","score":0,"check":true,"supplement":"总体工作环境总体工作环境总体工作环境","linkage":[0],"needText":true},{"placeholder":"问卷header","optionId":1,"option":"总体工作","score":0,"check":true,"supplement":"总体工作总体工作环境","needText":true}]
         */
        public String placeholder;
        public int questionId;
        /**
         * questionType and checkScore are boxed, but questionId is a primitive int, so a question
         * without an id reads 0.
         */
        public Integer questionType;
        public List<Integer> score;
        public Integer checkScore;
        /**
         * show is a primitive boolean and defaults to false when the key is absent.
         */
        public boolean show;
        public String question;
        public String supplement;
        public List<String> highText;
        public List<OptionListBean> optionList;

        public static class OptionListBean {
            /**
             * placeholder : 问卷header
             * optionId : 1
             * option : 总体工作环境
             * score : 0
             * check : true
             * supplement : 总体工作环境总体工作环境总体工作环境
             * linkage : [0]
             * needText : true
             */

            public String placeholder;
            public int optionId;
            public String option;
            /**
             * check is primitive too, so an unset option reads false; NPSScoreRes pairs its score
             * with a similar select flag.
             */
            public boolean check;
            public String supplement;
            public Boolean needText;
            /**
             * linkage is a list of integers, such as [0] in the sample. The second sample option
             * has no linkage, which leaves it null.
             */
            public List<Integer> linkage;
        }
    }
}
