/*
 * Request carrying only a list of tag ids, which stays null unless set.
 */
package com.bravatro.recommend.base.entities.request;

import java.util.List;

public class MarkTagReq {
    public List<Integer> tagIdList;
}
