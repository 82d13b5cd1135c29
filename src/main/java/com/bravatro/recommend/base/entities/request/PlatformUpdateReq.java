/*
 * Request with app, module and user identifiers plus a nullable platform id.
 */
package com.bravatro.recommend.base.entities.request;

/**
 * @ClassName: PlatformUpdateReq
 * @Description: 获取当前平台信息
 */
public class PlatformUpdateReq {

    public String appName;
    public String moduleId;
    public String userId;
    public Integer platformId;
}
