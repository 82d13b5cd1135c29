/*
 * Request with a primitive content id and content type, both 0 unless set.
 */
package com.bravatro.recommend.base.entities.request;

public class NotInterestedReq {
    public int contentId;
    public int contentType;
}
