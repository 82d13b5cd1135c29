/*
 * Envelope whose result is WorkRes.ResultBean.TaskInfoBean, so changing that nested type changes
 * this response too.
 */
package com.bravatro.recommend.base.entities.response;

public class TaskInfoRes {

    /**
     * Typed Object, unlike the String messages, so check its runtime type before casting.
     */
    public Object errorCode;
    public String errorMessage;
    public boolean success;
    public boolean isRetry;
    public WorkRes.ResultBean.TaskInfoBean result;
    public String errorMsg;

}
