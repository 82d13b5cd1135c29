package com.syvonix.lib.applet.model

import android.net.Uri

/**
 * A file the user picked: its content URI and the path it has on the device (or its name).
 */
data class FileInfo(val uri: Uri?, val path: String?)
