/*
 * Draws the controls layer of an embedded video and routes its touches, working on the player of
 * whichever player client the shared VideoClientHolder currently holds. The videoPlayer getter
 * looks it up on every access, so a player found after this client was created is picked up
 * without rebinding. onDraw clears the canvas and lets the player draw, falling back to the base
 * drawing when none exists. Touches go to the player's controller, and the surface creation time
 * decides when attachWhenReady attaches.
 */
package com.syvonix.lib.applet.embedded.video

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.media.video.VideoPlayer
import com.syvonix.lib.applet.media.video.VideoPlayerWidget
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.embedded.ControllerEmbeddedClient
import com.syvonix.lib.applet.utils.MainHandler
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class VideoControllerEmbeddedClient(
    pageCore: PageCore,
    params: Map<String, String>,
    widget: IEmbeddedWidget,
    private val videoEmbeddedClients: VideoClientHolder
) : ControllerEmbeddedClient(pageCore, params, widget), VideoPlayerWidget.VideoPlayerCallback {

    companion object {
        private const val TAG = "VideoControllerEmbeddedWC"
    }

    /**
     * Stays 0 until a surface is created, so attachWhenReady called earlier sees a huge elapsed
     * time and attaches at once.
     */
    private var surfaceCreatedAt = 0L

    /**
     * Once true, attachWhenReady posts no further retries.
     */
    private var timeoutReached = false

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        super.onTouchEvent(event)
        // The base handler still runs, but the result reports the event as consumed only while the
        // player's controls are visible.
        return videoPlayer?.isControllerVisible() ?: false
    }

    override fun onDraw(canvas: Canvas, surface: Surface?) {
        if (videoPlayer == null) {
            videoEmbeddedClients.getVideoPlayerClient()?.getVideoPlayer()
        }
        if (videoPlayer == null) {
            super.onDraw(canvas, surface)
            return
        }
        // CLEAR wipes the previous frame's pixels so only what the player draws this frame
        // remains.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // A drawing failure is printed and swallowed, leaving the canvas cleared for this frame.
        try {
            videoPlayer?.draw(canvas, surface)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handleTouchEvent(event: MotionEvent): Boolean {
        FLog.d(TAG, "onTouchEvent event: " + event)
        FLog.d(TAG, "onTouchEvent videoPlayer: " + videoPlayer)
        videoPlayer?.let {
            return it.controller.dispatchTouchEvent(event)
        }
        return false
    }

    override fun getNativeViewId(): String? {
        return videoPlayer?.playerId
    }

    val videoPlayer: VideoPlayer?
        get() {
            return videoEmbeddedClients.getVideoPlayerClient()?.getVideoPlayer()
        }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        surfaceCreatedAt = System.currentTimeMillis()

    }

    // Attaches once more than 500 ms have passed since the surface was created, otherwise retries every 16 ms.
    override fun attachWhenReady() {
        // Example: surface created at 1000 ms and first call at 1200 ms gives 200, so it retries
        // at 1216 ms and keeps retrying until a check after 1500 ms attaches.
        if (System.currentTimeMillis() - surfaceCreatedAt > 500) {
            attachToView()
            timeoutReached = true
        }
        if (!timeoutReached) {
            MainHandler.getHandler().postDelayed({
                attachWhenReady()
            }, 16)
        }
    }

}
