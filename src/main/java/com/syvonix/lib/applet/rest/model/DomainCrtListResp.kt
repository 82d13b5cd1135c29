package com.syvonix.lib.applet.rest.model

/** The certificates the store sends (decoded): a blank crt removes the domain's. */
class DomainCrtListResp(val domains: List<Item>?) {

    class Item(val domain: String?, val crt: String?, val expired: Boolean?)
}
