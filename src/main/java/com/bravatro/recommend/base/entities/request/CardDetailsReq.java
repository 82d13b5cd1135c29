/*
 * Request with a primitive int id, so an id that is never set is 0.
 */
package com.bravatro.recommend.base.entities.request;

public class CardDetailsReq {
    public int id;
}
