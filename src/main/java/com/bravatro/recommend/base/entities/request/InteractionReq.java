/*
 * Paged request keyed by lastId, with pageSize defaulting to 10.
 */
package com.bravatro.recommend.base.entities.request;

public class InteractionReq {
    public String lastId;
    public int pageSize = 10;
}
