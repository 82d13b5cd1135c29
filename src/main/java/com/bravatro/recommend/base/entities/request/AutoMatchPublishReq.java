/*
 * Request body holding only the work id, which stays null unless set.
 */
package com.bravatro.recommend.base.entities.request;

public class AutoMatchPublishReq {
    public Integer workId;
}
