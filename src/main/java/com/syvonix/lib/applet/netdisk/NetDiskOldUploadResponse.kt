/*
 * Holds the old upload endpoint's result; compatUploadFile reads only resourceID.
 */
package com.syvonix.lib.applet.netdisk

data class NetDiskOldUploadResponse(
        val netdiskID: String,
        val resourceID: String)
