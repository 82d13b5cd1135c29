/*
 * Pairs a name with untyped data, which in the sample is an object holding a link.
 */
package com.bravatro.recommend.base.entities.response;

public class FinclipMsgRes {
    /**
     * data : {"link":"https://bbs.chinaunix.net/thread-1305676-1-4.html"}
     * name : 链接测试 https://bbs.chinaunix.net/thread-1305676-1-4.html
     */
    public Object data;
    public String name;

}
