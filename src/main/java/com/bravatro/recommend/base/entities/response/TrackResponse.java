package com.bravatro.recommend.base.entities.response;

import g.g0;

/**
 * Both fields are set independently, and either may be null.
 */
public class TrackResponse {
    public g0 response;
    public HttpResultRes httpResult;
}
