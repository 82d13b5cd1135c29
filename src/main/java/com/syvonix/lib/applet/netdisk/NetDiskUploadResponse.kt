package com.syvonix.lib.applet.netdisk

/**
 * The net disk's answer to an upload: the path of the stored file, whose last segment is its id.
 */
data class NetDiskUploadResponse(val path: String?)
