package com.syvonix.lib.applet.externallib.easyphotos.easyphotos.models.album.entity

/**
 * A picked or captured media file: its path and MIME type.
 */
data class Photo(val path: String, val type: String)
