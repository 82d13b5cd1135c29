/*
 * Holds a credit count, a task name and hasPop, which is a String rather than a boolean.
 */
package com.bravatro.recommend.base.entities.response;

public class CreditStorageBean {

    public Integer creditNum;
    public String creditTaskName;
    public String hasPop;
}
