package com.syvonix.lib.applet.media.video.cast.listener

import com.syvonix.lib.applet.media.video.cast.bean.CastMediaDevice

/*
 * What a cast device answers to the commands sent to it, and the devices found or lost.
 */

interface DLNACastEventListener {
    fun onSuccess(msg: String?)
    fun onFailed(errorMsg: String?)
}

interface DLNAPlayEventListener {
    fun onSuccess(msg: Void?)
    fun onFailed(msg: String?)
}

interface DLNAPauseEventListener {
    fun onSuccess(msg: Void?)
    fun onFailed(msg: String?)
}

interface DLNAStopEventListener {
    fun onSuccess(msg: Void?)
    fun onFailed(msg: String?)
}

interface DLNASeekToEventListener {
    fun onSuccess(msg: Long?)
    fun onFailed(msg: String?)
}

interface OnCastMediaDeviceRegistryListener {
    fun onDeviceAdded(device: CastMediaDevice)
    fun onDeviceRemoved(device: CastMediaDevice)
    fun onDeviceUpdated(device: CastMediaDevice)
}
