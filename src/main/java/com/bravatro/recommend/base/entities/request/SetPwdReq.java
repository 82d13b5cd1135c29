/*
 * Pairs a mobile check code with the new password string.
 */
package com.bravatro.recommend.base.entities.request;

public class SetPwdReq {

    /**
     * mobileCheckCode : 1
     * password : 1
     */

    public String mobileCheckCode;
    public String password;

}
