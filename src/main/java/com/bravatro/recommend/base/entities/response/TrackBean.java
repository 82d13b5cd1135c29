/*
 * Holds one public name string and nothing else.
 */
package com.bravatro.recommend.base.entities.response;

/**
 * 追踪埋点
 */
public class TrackBean {
    public String name;
}
