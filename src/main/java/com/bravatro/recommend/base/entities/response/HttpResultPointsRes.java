/*
 * A response envelope whose result, PointsResultRes, carries a credit count, a credit task name
 * and a needToast flag.
 */
package com.bravatro.recommend.base.entities.response;

public class HttpResultPointsRes {

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean success;

    public PointsResultRes result;

    public static class PointsResultRes {
        public Integer creditNum;
        public String creditTaskName;
        public Boolean needToast;
    }
}
