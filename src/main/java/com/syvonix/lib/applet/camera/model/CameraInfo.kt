package com.syvonix.lib.applet.camera.model

/**
 * The device's cameras as a camera source names them.
 */
class CameraInfo {
    /**
     * The ids of the default back and front cameras; null where the device has none.
     */
    data class CameraIds<ID>(val back: ID?, val front: ID?)
}
