/*
 * Wraps a reply whose result says whether the agent can be used and, as an int, the type of reason
 * when it can't.
 */
package com.bravatro.recommend.base.entities.response;

public class KocUseAgentRes {

    public boolean success;
    public ResultBean result;
    public String errorCode;
    public String errorMsg;
    public boolean isRetry;
    public String errorMessage;

    public static class ResultBean {

        public boolean canUseAgent;
        public int notUseReasonType;
    }
}
