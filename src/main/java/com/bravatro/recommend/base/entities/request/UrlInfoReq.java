/*
 * Requests info for a published URL of a work. forceUpdate starts as true and the other fields
 * start as null.
 */
package com.bravatro.recommend.base.entities.request;

public class UrlInfoReq {

    /**
     * forceUpdate : true
     * publishUrl : 1
     * platformType : 0
     * workId : 0
     */

    public Boolean forceUpdate = true;
    public String publishUrl;
    public Integer platformType;
    public Integer workId;

}
