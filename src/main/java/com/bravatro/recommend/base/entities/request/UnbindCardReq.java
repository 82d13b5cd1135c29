/*
 * Names the pay account to unbind, using a string id.
 */
package com.bravatro.recommend.base.entities.request;

public class UnbindCardReq {

    /**
     * payAccountId : 67
     */

    public String payAccountId;
}
