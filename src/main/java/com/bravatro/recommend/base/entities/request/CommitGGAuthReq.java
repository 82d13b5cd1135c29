/*
 * Request carrying a single authResult string that is submitted.
 */
package com.bravatro.recommend.base.entities.request;

public class CommitGGAuthReq {
    public String authResult;
}
