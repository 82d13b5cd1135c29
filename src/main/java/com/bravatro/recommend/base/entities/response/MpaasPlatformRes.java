package com.bravatro.recommend.base.entities.response;

/**
 * 轻应用传递平台信息
 */
public class MpaasPlatformRes {


    /**
     * expireAuth : true
     * authorize : true
     * platform : 4
     * platformId : 4
     */

    public Boolean expireAuth;
    public Boolean authorize;
    /**
     * platform and platformId are separate keys; the sample sends the same 4 in both.
     */
    public Integer platform;
    public Integer platformId;

}
