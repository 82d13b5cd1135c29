/*
 * Groups user, module, pid and complaint fields for one request. Every field is a String,
 * including viewNum, so numbers are carried as text.
 */
package com.bravatro.recommend.base.entities.request;

public class UpBackHaulReq {

    /**
     * userId : 1
     * appName : 1
     * moduleId : 1
     * pid : 1
     * extraPid : 1
     * identifyErrMsg : 1
     * complaintDesc : 1
     * viewNum : 1
     */

    public String userId;
    public String appName;
    public String moduleId;
    public String pid;
    public String extraPid;
    public String identifyErrMsg;
    public String complaintDesc;
    public String viewNum;
    public String workId;

}
