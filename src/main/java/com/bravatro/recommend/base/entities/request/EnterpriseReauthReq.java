/*
 * Same shape as EnterpriseAuthNumReq: one nullable querySource value.
 */
package com.bravatro.recommend.base.entities.request;

public class EnterpriseReauthReq {
    /**
     * 查询来源
     */
    public Integer querySource;
}
