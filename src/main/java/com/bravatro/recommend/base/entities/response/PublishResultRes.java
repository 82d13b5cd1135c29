/*
 * Wraps an InteractionRes.ResultBean result with success, errorCode and errorMessage fields.
 */
package com.bravatro.recommend.base.entities.response;

public class PublishResultRes {

    public InteractionRes.ResultBean result;
    public boolean success;
    public String errorCode;
    public String errorMessage;
}
