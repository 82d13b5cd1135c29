/*
 * Request body with one nullable querySource value, left null by default.
 */
package com.bravatro.recommend.base.entities.request;

public class EnterpriseAuthNumReq {
    /**
     * 查询来源
     */
    public Integer querySource;

}
