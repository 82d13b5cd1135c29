/*
 * Request carrying a single invoice rate as a nullable Integer.
 */
package com.bravatro.recommend.base.entities.request;

public class InvoiceRateReq {
    public Integer invoiceRate;
}
