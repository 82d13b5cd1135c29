/*
 * Request holding a single string id for a details lookup.
 */
package com.bravatro.recommend.base.entities.request;

public class InteractionDetailsReq {
    public String id;
}
