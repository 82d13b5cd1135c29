/*
 * Carries a token string and a platform id, with no status fields.
 */
package com.bravatro.recommend.base.entities.response;

public class TaoBLinkRes {

    public String token;
    public Integer platformId;

}
