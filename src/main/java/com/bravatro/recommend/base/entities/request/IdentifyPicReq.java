/*
 * Request naming a picture by pid and work id, along with the caller's identifiers.
 */
package com.bravatro.recommend.base.entities.request;

public class IdentifyPicReq {

    public String pid;
    public Integer workId;
    public String appName;
    public String moduleId;
    public String userId;
}
