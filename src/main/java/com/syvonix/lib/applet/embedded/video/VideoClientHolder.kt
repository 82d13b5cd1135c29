package com.syvonix.lib.applet.embedded.video

/**
 * The same-layer player and controller clients of one video, which the web engine makes in
 * either order; the listener hears when the controller comes.
 */
class VideoClientHolder {

    interface VideoControllerListener {
        fun onVideoControllerEmbeddedClientAvailable(videoControllerEmbeddedClient: VideoControllerEmbeddedClient)
    }

    private var videoPlayerClient: VideoPlayerEmbeddedClient? = null
    private var controllerEmbeddedClient: VideoControllerEmbeddedClient? = null
    private var controllerListener: VideoControllerListener? = null

    fun getVideoPlayerClient(): VideoPlayerEmbeddedClient? = videoPlayerClient

    fun setVideoPlayerClient(client: VideoPlayerEmbeddedClient) {
        videoPlayerClient = client
    }

    fun getControllerEmbeddedClient(): VideoControllerEmbeddedClient? = controllerEmbeddedClient

    fun setControllerEmbeddedClient(client: VideoControllerEmbeddedClient) {
        controllerEmbeddedClient = client
        controllerListener?.onVideoControllerEmbeddedClientAvailable(client)
    }

    fun setControllerListener(listener: VideoControllerListener?) {
        controllerListener = listener
    }
}
