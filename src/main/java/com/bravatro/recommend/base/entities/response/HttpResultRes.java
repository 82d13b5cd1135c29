/*
 * A generic response envelope whose result is an untyped Object.
 */
package com.bravatro.recommend.base.entities.response;

public class HttpResultRes {
    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean success;
    public Object result;

}
