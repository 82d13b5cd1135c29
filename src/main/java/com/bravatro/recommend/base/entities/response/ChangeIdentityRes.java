/*
 * Wraps the tokens returned by an identity change. The envelope holds the usual fields, and result
 * holds a token, refresh token, expiry values and an identity type.
 */
package com.bravatro.recommend.base.entities.response;

public class ChangeIdentityRes {

    /**
     * result : {"refreshToken":"<refresh_token>","userIdentityType":1,"token":"<token>","expireTime":1605674860141,"refreshTokenExpire":1605674860141,"tokenExpire":1602995260142}
     * errorMessage : null
     * errorMsg : null
     * errorCode : null
     * success : true
     */

    public ResultBean result;
    public String errorMessage;
    public String errorMsg;
    public String errorCode;
    public boolean success;
    public boolean isRetry;

    public static class ResultBean {
        /**
         * refreshToken : <refresh_token>
         * userIdentityType : 1
         * token : <token>
         * expireTime : 1605674860141
         * refreshTokenExpire : 1605674860141
         * tokenExpire : 1602995260142
         */

        public String refreshToken;
        public Integer userIdentityType;
        public String token;
        /**
         * The three expiry fields are Long because sample values such as 1605674860141 exceed the
         * int maximum of 2147483647.
         */
        public Long expireTime;
        public Long refreshTokenExpire;
        public Long tokenExpire;
        /**
         * needChooseLoginTenant does not appear in the sample and reads false unless set.
         */
        public boolean needChooseLoginTenant;
    }
}
