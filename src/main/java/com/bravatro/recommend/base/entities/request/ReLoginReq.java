/*
 * Request class with no fields or methods; it carries no data of its own.
 */
package com.bravatro.recommend.base.entities.request;

public class ReLoginReq {
}
