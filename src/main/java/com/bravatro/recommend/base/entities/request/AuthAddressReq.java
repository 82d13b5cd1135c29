/*
 * Request carrying an address text along with app, module and user identifiers.
 */
package com.bravatro.recommend.base.entities.request;

public class AuthAddressReq {
    public String addressText;

    public String appName;

    public String moduleId;

   public String userId;

}
