/*
 * Request carrying the last view time as a string; reqVer defaults to 1.
 */
package com.bravatro.recommend.base.entities.request;

public class NewEventReq {
    public String lastViewActivityTime;

    public int reqVer = 1;

}
