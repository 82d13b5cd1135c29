/*
 * Holds an op type, a user id and a user type. opType is an int, so an unset value is 0 rather
 * than null.
 */
package com.bravatro.recommend.base.entities.request;

public class UpdateBlackListReq {

    /**
     * opType : 1
     * userId : 1
     * userType : MERCHANT
     */

    public int opType;
    public Integer userId;
    public String userType;

}
