/*
 * Models a response carrying a questionnaire and a list of schedule slots. The result holds
 * questionnaireVO, whose questionList nests each question's optionList. Its answerList points back
 * to questions and options by questionId and optionId rather than by nesting. QuestionnaireRes
 * reuses QuestionnaireVOBean from here, so a change to that class affects both responses.
 * Primitive fields hold 0 or false unless a value is set, while boxed ones stay null.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class NoticeApplyQuestionRes {
    /**
     * result : {"questionnaireVO":{"id":"questionnaireFirst","gmtCreated":0,"gmtModified":0,"userId":0,"name":"测试的问卷","questionCount":3,"questionList":[{"id":"questionFirst1","gmtCreated":0,"gmtModified":0,"questionnaireId":"questionnaireFirst","userId":0,"question":"计费方式","optionList":[{"id":"optiionFirst1","userId":0,"gmtCreated":0,"gmtModified":0,"optionName":"1.5元/w","orderNo":1,"questionnaireId":"questionnaireFirst","questionId":"questionFirst1","selected":true}],"orderNo":1,"questionType":2,"fillRequired":1,"optionMark":"星星"}],"answerList":[{"id":"answerFirst","gmtCreated":123456,"gmtModified":123456,"userId":0,"questionId":"questionFirst1","questionnaireId":"questionnaireFirst","optionId":"optiionFirst1","optionName":"测试答案"}]},"scheduleVOList":[{"id":45365655,"startTime":0,"endTime":0,"rangeType":1,"isDelete":0,"bizId":25345345,"bizType":1,"selected":true}]}
     * success : true
     * errorCode : errorCode
     * errorMessage : Msg
     * errorMsg
     * isRetry : false
     */

    public ResultBean result;
    /**
     * Primitive boolean, so success reads as false unless a value is set.
     */
    public boolean success;
    public String errorCode;
    public String errorMessage;
    public boolean isRetry;
    public String errorMsg;

    /**
     * Result payload; kocConfirmSchedule and id are not in the sample above, so expect null when
     * the server leaves them out.
     */
    public static class ResultBean {
        /**
         * questionnaireVO : {"id":"questionnaireFirst","gmtCreated":0,"gmtModified":0,"userId":0,"name":"测试的问卷","questionCount":3,"questionList":[{"id":"questionFirst1","gmtCreated":0,"gmtModified":0,"questionnaireId":"questionnaireFirst","userId":0,"question":"计费方式","optionList":[{"id":"optiionFirst1","userId":0,"gmtCreated":0,"gmtModified":0,"optionName":"1.5元/w","orderNo":1,"questionnaireId":"questionnaireFirst","questionId":"questionFirst1","selected":true}],"orderNo":1,"questionType":2,"fillRequired":1,"optionMark":"星星"}],"answerList":[{"id":"answerFirst","gmtCreated":123456,"gmtModified":123456,"userId":0,"questionId":"questionFirst1","questionnaireId":"questionnaireFirst","optionId":"optiionFirst1","optionName":"测试答案"}]}
         * scheduleVOList : [{"id":45365655,"startTime":0,"endTime":0,"rangeType":1,"isDelete":0,"bizId":25345345,"bizType":1,"selected":true}]
         */

        public QuestionnaireVOBean questionnaireVO;
        public Integer kocConfirmSchedule;
        public Integer id;
        /**
         * Uses this file's ScheduleVOListBean, whose start and end times are primitive long, not
         * the boxed version in QuestionnaireRes.
         */
        public List<ScheduleVOListBean> scheduleVOList;

        /**
         * The questionnaire itself; id is a String, matching the sample value questionnaireFirst.
         */
        public static class QuestionnaireVOBean {
            /**
             * id : questionnaireFirst
             * gmtCreated : 0
             * gmtModified : 0
             * userId : 0
             * name : 测试的问卷
             * questionCount : 3
             * questionList : [{"id":"questionFirst1","gmtCreated":0,"gmtModified":0,"questionnaireId":"questionnaireFirst","userId":0,"question":"计费方式","optionList":[{"id":"optiionFirst1","userId":0,"gmtCreated":0,"gmtModified":0,"optionName":"1.5元/w","orderNo":1,"questionnaireId":"questionnaireFirst","questionId":"questionFirst1","selected":true}],"orderNo":1,"questionType":2,"fillRequired":1,"optionMark":"星星"}]
             * answerList : [{"id":"answerFirst","gmtCreated":123456,"gmtModified":123456,"userId":0,"questionId":"questionFirst1","questionnaireId":"questionnaireFirst","optionId":"optiionFirst1","optionName":"测试答案"}]
             */

            public String id;
            /**
             * Primitive long: an absent timestamp reads as 0, the same value the sample shows, so
             * 0 cannot tell an absent value from a real zero.
             */
            public long gmtCreated;
            public long gmtModified;
            public Integer userId;
            public String name;
            /**
             * questionCount is sent as its own value and is not derived from questionList; the
             * sample gives 3 while listing one question.
             */
            public Integer questionCount;
            public List<QuestionListBean> questionList;
            /**
             * Answers chosen so far; each links to a question and an option by id strings, so
             * matching an answer needs a lookup over questionList and each optionList.
             */
            public List<AnswerListBean> answerList;

            /**
             * One question; orderNo gives its position and optionList its choices, while
             * questionType and fillRequired are integer codes that are not decoded here.
             */
            public static class QuestionListBean {
                /**
                 * id : questionFirst1
                 * gmtCreated : 0
                 * gmtModified : 0
                 * questionnaireId : questionnaireFirst
                 * userId : 0
                 * question : 计费方式
                 * optionList : [{"id":"optiionFirst1","userId":0,"gmtCreated":0,"gmtModified":0,"optionName":"1.5元/w","orderNo":1,"questionnaireId":"questionnaireFirst","questionId":"questionFirst1","selected":true}]
                 * orderNo : 1
                 * questionType : 2
                 * fillRequired : 1
                 * optionMark : 星星
                 */

                public String id;
                public long gmtCreated;
                public long gmtModified;
                public String questionnaireId;
                public Integer userId;
                public String question;
                public Integer orderNo;
                public Integer questionType;
                public Integer fillRequired;
                public String optionMark;
                /**
                 * Options nest inside their question, and each repeats questionnaireId and
                 * questionId, so one option can be traced back without its parent.
                 */
                public List<OptionListBean> optionList;

                public static class OptionListBean {
                    /**
                     * id : optiionFirst1
                     * userId : 0
                     * gmtCreated : 0
                     * gmtModified : 0
                     * optionName : 1.5元/w
                     * orderNo : 1
                     * questionnaireId : questionnaireFirst
                     * questionId : questionFirst1
                     * selected : true
                     */

                    public String id;
                    public Integer userId;
                    public long gmtCreated;
                    public long gmtModified;
                    public String optionName;
                    public Integer orderNo;
                    public String questionnaireId;
                    public String questionId;
                    /**
                     * Primitive, so an option without selected reads as false.
                     */
                    public boolean selected;
                }
            }

            /**
             * Answer bean; unlike the question and option beans it uses boxed Long timestamps,
             * which stay null when absent.
             */
            public static class AnswerListBean {
                /**
                 * id : answerFirst
                 * gmtCreated : 123456
                 * gmtModified : 123456
                 * userId : 0
                 * questionId : questionFirst1
                 * questionnaireId : questionnaireFirst
                 * optionId : optiionFirst1
                 * optionName : 测试答案
                 */

                public String id;
                public Long gmtCreated;
                public Long gmtModified;
                public Integer userId;
                public String questionId;
                public String questionnaireId;
                public String optionId;
                public String optionName;
            }
        }

        /**
         * Schedule slot sent with the notice; rangeType, isDelete and bizType are integer codes
         * with no meanings defined in this class.
         */
        public static class ScheduleVOListBean {
            /**
             * id : 45365655
             * startTime : 0
             * endTime : 0
             * rangeType : 1
             * isDelete : 0
             * bizId : 25345345
             * bizType : 1
             * selected : true
             */

            public Integer id;
            /**
             * Primitive long start and end times default to 0.
             */
            public long startTime;
            public long endTime;
            public Integer rangeType;
            public Integer isDelete;
            public Integer bizId;
            public Integer bizType;
            /**
             * Boxed Boolean, so it has three states: true, false, or null when not sent, unlike
             * the primitive selected on options.
             */
            public Boolean selected;

        }
    }

}
