/*
 * Links a published URL and its source to a work by id. Every field can be null.
 */
package com.bravatro.recommend.base.entities.request;

public class UpScriptReq {

    /**
     * publishSource : 1
     * publishUrl : 1
     * workId : 0
     */

    public Integer publishSource;
    public String publishUrl;
    public Integer workId;

}
