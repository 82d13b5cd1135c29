package com.syvonix.lib.applet.netdisk

/**
 * An uploaded file's id on the net disk, whichever upload endpoint took it.
 */
data class UploadResponse(val id: String)
