/*
 * Request body with a single bankName field, null unless set.
 */
package com.bravatro.recommend.base.entities.request;

public class BankInfoReq {
    public String bankName;
}
