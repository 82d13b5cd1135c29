/*
 * Pairs a raw OkHttp Response with an HttpResultRes; holding the response here never closes its
 * body.
 */
package com.bravatro.recommend.base.entities.response;

import okhttp3.Response;

public class TrackResponse {
    public Response response;
    public HttpResultRes httpResult;
}
