/*
 * Holds a list of interaction publish requests named answerList.
 */
package com.bravatro.recommend.base.entities.response;

import com.bravatro.recommend.base.entities.request.InteractionPublishReq;

import java.util.List;

public class AnswerStorageBean {

    public List<InteractionPublishReq> answerList;
}
