/*
 * Paged request starting from startId; pageSize defaults to 20 and startId to null.
 */
package com.bravatro.recommend.base.entities.request;

public class FootPrintReq {
    public int pageSize = 20;
    public Long startId;
}
