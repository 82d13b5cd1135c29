/*
 * Holds the questionnaire to fill in together with its schedule choices. The questionnaire part
 * reuses NoticeApplyQuestionRes.ResultBean.QuestionnaireVOBean. Schedule slots use this file's own
 * ScheduleVOListBean, which adds remainCount and boxes its times. optionalSchedule carries start
 * and end as date strings, while scheduleVOList carries them as numbers.
 */
package com.bravatro.recommend.base.entities.response;

import java.util.List;

public class QuestionnaireRes {
    /**
     * errorCode : ERROR_CODE (string,optional)
     * errorMessage : ERROR_MESSAGE (string,optional)
     * result : {"id":"235634636","optionalSchedule":[{"startTime":"2022-10-02","endTime":"2022-10-17"},{"startTime":"2022-10-02","endTime":"2022-10-17"},{"startTime":"2022-11-02","endTime":"2022-10-17"}],"setScheduleLimit":true,"rangeType":1,"scheduleVOList":[{"id":25345,"startTime":1648051200,"endTime":1648051200,"rangeType":1,"isDelete":0,"bizId":23453465,"bizType":1}],"questionnaireVO":{"id":"478334567899643235","gmtCreated":1664334562000,"gmtModified":1664334562000,"userId":234564364,"name":"测试的问卷","questionCount":2,"questionList":[{"id":"23634645","gmtCreated":1664334562000,"gmtModified":1664334562000,"questionnaireId":"478334567899643235","userId":234564364,"question":"您期望的合作方式？","optionList":[{"id":"82643643","userId":234564364,"gmtCreated":1664334562000,"gmtModified":1664334562000,"optionName":"这是一个某某某某","orderNo":1,"questionnaireId":"478334567899643235","questionId":"23634645"}],"orderNo":1,"questionType":3,"fillRequired":1}]}}
     * success : true
     * isRetry : false
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    /**
     * id : 235634636
     * optionalSchedule : [{"startTime":"2022-10-02","endTime":"2022-10-17"},{"startTime":"2022-10-02","endTime":"2022-10-17"},{"startTime":"2022-11-02","endTime":"2022-10-17"}]
     * setScheduleLimit : true
     * rangeType : 1
     * scheduleVOList : [{"id":25345,"startTime":1648051200,"endTime":1648051200,"rangeType":1,"isDelete":0,"bizId":23453465,"bizType":1}]
     * questionnaireVO : {"id":"478334567899643235","gmtCreated":1664334562000,"gmtModified":1664334562000,"userId":234564364,"name":"测试的问卷","questionCount":2,"questionList":[{"id":"23634645","gmtCreated":1664334562000,"gmtModified":1664334562000,"questionnaireId":"478334567899643235","userId":234564364,"question":"您期望的合作方式？","optionList":[{"id":"82643643","userId":234564364,"gmtCreated":1664334562000,"gmtModified":1664334562000,"optionName":"这是一个某某某某","orderNo":1,"questionnaireId":"478334567899643235","questionId":"23634645"}],"orderNo":1,"questionType":3,"fillRequired":1}]}
     */

    public ResultBean result;
    public boolean success;
    public boolean isRetry;

    public static class ResultBean {
        public List<OptionalScheduleBean> optionalSchedule;
        /**
         * Primitive, so setScheduleLimit reads as false unless the body sets it.
         */
        public boolean setScheduleLimit;
        public Integer id;
        public Integer rangeType;

        /**
         * Shared with NoticeApplyQuestionRes, so adding a field there changes both responses.
         */
        public NoticeApplyQuestionRes.ResultBean.QuestionnaireVOBean questionnaireVO;
        public List<ScheduleVOListBean> scheduleVOList;

        /**
         * Date pair kept as text exactly as sent, such as 2022-10-02 to 2022-10-17; nothing here
         * parses the two or checks that the end follows the start.
         */
        public static class OptionalScheduleBean {
            /**
             * startTime : 2022-10-02
             * endTime : 2022-10-17
             */

            public String startTime;
            public String endTime;
        }

        /**
         * Distinct from NoticeApplyQuestionRes.ResultBean.ScheduleVOListBean: its times are boxed
         * Long, so they stay null when absent, and remainCount is an extra field.
         */
        public static class ScheduleVOListBean {
            /**
             * id : 25345
             * startTime : 1648051200
             * endTime : 1648051200
             * rangeType : 1
             * isDelete : 0
             * bizId : 23453465
             * bizType : 1
             */

            public Integer id;
            /**
             * In the sample startTime and endTime are both 1648051200, so a slot may start and end
             * at the same value.
             */
            public Long startTime;
            public Long endTime;
            public Integer rangeType;
            public Integer isDelete;
            public Integer bizId;
            public Integer bizType;
            /**
             * remainCount is not in the sample and is boxed, so expect null when the server leaves
             * it out.
             */
            public Integer remainCount;
        }
    }
}
