/*
 * Request with bizType, new subStatus and pause time type, all nullable Integers.
 */
package com.bravatro.recommend.base.entities.request;

public class ModifySubStatusReq {
    public Integer bizType;
    public Integer subStatus;
    public Integer pauseTimeType;
}
