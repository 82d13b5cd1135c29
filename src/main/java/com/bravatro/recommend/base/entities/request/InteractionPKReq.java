/*
 * Request choosing one option id for a given content id.
 */
package com.bravatro.recommend.base.entities.request;

public class InteractionPKReq {
    public Integer contentId;
    public Integer optionId;
}
