/*
 * Request body with one text field, which stays null unless set.
 */
package com.bravatro.recommend.base.entities.request;

public class CreditQuestionnaireFinishReq {
    /**
     * 完成调查问卷
     */
    public String text;
}
