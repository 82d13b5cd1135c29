/*
 * Request holding only the id of the address to delete.
 */
package com.bravatro.recommend.base.entities.request;

public class DeleteAddressReq {
    public Integer id;

}
