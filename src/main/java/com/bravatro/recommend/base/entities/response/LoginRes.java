/*
 * A Serializable login response. ResultBean carries the flags hasRegister, hasPw, isNew and
 * deregisterIng, the id and mobile number, a third-party avatar and nickname, a wxCode, and two
 * tokens, each with its own expiry.
 */
package com.bravatro.recommend.base.entities.response;

import java.io.Serializable;

public class LoginRes implements Serializable {

    /**
     * errorCode : 0
     * errorMessage :
     * errorMsg : null
     * isRetry : false
     * result : {"deregisterIng":false,"hasPw":false,"hasRegister":true,"id":"","isNew":false,"mobile":"","refreshToken":"","refreshTokenExpire":0,"thirdUserAvatarUrl":"","thirdUserNickname":"","token":"","tokenExpire":0,"wxCode":""}
     * success : true
     */

    public String errorCode;
    public String errorMessage;
    public String errorMsg;
    public boolean isRetry;
    public ResultBean result;
    public boolean success;

    public static class ResultBean implements Serializable{
        /**
         * deregisterIng : false
         * hasPw : false
         * hasRegister : true
         * id :
         * isNew : false
         * mobile :
         * refreshToken :
         * refreshTokenExpire : 0
         * thirdUserAvatarUrl :
         * thirdUserNickname :
         * token :
         * tokenExpire : 0
         * wxCode :
         */

        public Boolean deregisterIng;
        /**
         * All the flags are boxed Booleans, so an absent one is null, and testing it directly in
         * an if would throw on unboxing.
         */
        public Boolean hasPw;
        public Boolean hasRegister;
        public String id;
        public Boolean isNew;
        public String mobile;
        public String refreshToken;
        /**
         * Both expiry values are Longs, and the sample sends 0 for each.
         */
        public Long refreshTokenExpire;
        public String thirdUserAvatarUrl;
        public String thirdUserNickname;
        public String token;
        public Long tokenExpire;
        public String wxCode;
    }
}
