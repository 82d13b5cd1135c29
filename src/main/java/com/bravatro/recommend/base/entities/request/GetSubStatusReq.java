/*
 * Request holding a single nullable bizType for a status query.
 */
package com.bravatro.recommend.base.entities.request;

public class GetSubStatusReq {
    public Integer bizType;
}
