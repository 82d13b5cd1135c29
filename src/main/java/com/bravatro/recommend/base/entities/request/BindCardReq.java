/*
 * Request to bind a bank card, giving the card number, the type and two parse keys.
 */
package com.bravatro.recommend.base.entities.request;

public class BindCardReq {
    public String bankCardNo;
    public String bankCardParseKey;
    public String bankType;
    public String idCardParseKey;
}
