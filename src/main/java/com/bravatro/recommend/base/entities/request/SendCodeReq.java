/*
 * Groups the fields of a send-code request. Only countryCode starts non-null, preset to "86".
 */
package com.bravatro.recommend.base.entities.request;

public class SendCodeReq {


    /**
     * appName : 1
     * mobile : 1
     * countryCode : 1
     * systemType : 1
     * moduleId : 1
     * userId : 1
     */

    public String appName;
    public String mobile;
    public String countryCode = "86";
    public Integer systemType;
    public String moduleId;
    public String userId;
}
