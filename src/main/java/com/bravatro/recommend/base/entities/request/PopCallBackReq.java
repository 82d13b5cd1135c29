/*
 * Request carrying a list of integer auth record ids, null unless set.
 */
package com.bravatro.recommend.base.entities.request;

import java.util.List;

public class PopCallBackReq {
    public List<Integer> authRecordIdList;
}
