package com.syvonix.lib.applet.media.util

import android.media.MediaMetadataRetriever

/** Releases the retriever, ignoring what releasing it throws. */
fun releaseQuietly(retriever: MediaMetadataRetriever) {
    try {
        retriever.release()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
