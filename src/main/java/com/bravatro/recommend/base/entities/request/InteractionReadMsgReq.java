/*
 * Request giving one message type and a list of message ids.
 */
package com.bravatro.recommend.base.entities.request;

import java.util.List;

public class InteractionReadMsgReq {
    public Integer msgType;
    public List<Integer> msgIdList;
}
