/*
 * Request holding image URLs for a bank card, a licence and both sides of an ID card.
 */
package com.bravatro.recommend.base.entities.request;

public class OcrReq {
    public String bankCardUrl;
    public String businessLicenseImgUrl;
    public String idCardFrontUrl;

    public String idCardBackUrl;

}
