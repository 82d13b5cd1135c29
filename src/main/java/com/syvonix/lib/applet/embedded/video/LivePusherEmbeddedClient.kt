/*
 * Embeds a live-pusher view in a same-layer page element and hands it the widget's surface. On
 * construction it parses the "data" parameter into ShowNativeViewParams, marks it same-layer and
 * asks the page to show the pusher over the JS bridge. It then looks up the view for nativeViewId
 * in the page's livePusherContainer and keeps it if it implements IRendererView. Renderer and
 * surface can arrive in either order, so applySurface runs after each one and acts only once both
 * are present.
 */
package com.syvonix.lib.applet.embedded.video

import android.graphics.Rect
import android.view.Surface
import com.syvonix.lib.applet.interfaces.IRendererView
import com.syvonix.lib.applet.media.video.live.LivePusherContainer
import com.syvonix.lib.applet.model.ShowNativeViewParams
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.embedded.EmbeddedClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class LivePusherEmbeddedClient(
    pageCore: PageCore,
    params: Map<String, String>,
    widget: IEmbeddedWidget
) : EmbeddedClient(pageCore, params, widget) {

    private val livePusherContainer: LivePusherContainer by lazy {
        pageCore.livePusherContainer
    }

    private var viewParams: ShowNativeViewParams? = null

    private var rendererView: IRendererView? = null

    /**
     * Last non-null surface from onSurfaceCreated; applySurface reads this field, not the callback
     * argument.
     */
    private var surface: Surface? = null

    init {
        initLivePusher()
    }

    private fun initLivePusher() {
        FLog.d(TAG, "initLivePusher   params=${params} ")
        val data = params["data"]
        if (data.isNullOrBlank()) return
        viewParams = try {
            gSon.fromJson(data, ShowNativeViewParams::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
            // On a parse error viewParams stays null, so no bridge call is made and
            // getNativeViewId returns null.
            return
        }
        // Set before serialising so the page receives sameLayer = true in the JSON.
        viewParams?.sameLayer = true
        pageCore.activity.runOnUiThread {
            pageCore.sendToPageJSBridge("showLivePusher", gSon.toJson(viewParams))
            viewParams?.let {
                val insertView = livePusherContainer.livePusherViews[it.nativeViewId]
                if (insertView != null && insertView is IRendererView) {
                    rendererView = insertView
                    // Attaches only if onSurfaceCreated has already stored a surface; otherwise
                    // the later surface callback does it.
                    applySurface(false)
                } else {
                    FLog.e(TAG, "live-pusher  view no implement IRendererView .")
                }
            }
        }
    }

    override fun getNativeViewId(): String? {
        return viewParams?.nativeViewId
    }

    override fun onRectChanged(rect: Rect?) {
        super.onRectChanged(rect)
        FLog.d(TAG, "onRectChanged  rectWidth=${rect?.width()} ;rectHeight=${rect?.height()}")
    }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        if (surface == null) return
        this.surface = surface
        pageCore.activity.runOnUiThread {
            applySurface(false)
        }
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        super.onSurfaceDestroyed(surface)
        // Null surfaces are ignored; a non-null one triggers destroySurface on the stored surface
        // field.
        if (surface == null) return
        pageCore.activity.runOnUiThread {
            applySurface(true)
        }
    }

    /**
     * Returns without effect until both rendererView and surface are set; isDestory picks
     * destroySurface over setSurface.
     */
    private fun applySurface(isDestory: Boolean) {
        val renderer = rendererView ?: return
        val surface = surface ?: return
        if (isDestory) {
            renderer.destroySurface(surface)
        } else {
            renderer.setSurface(surface)
        }
    }

    companion object {

        private const val TAG = "LivePusherEmbeddedClient"

    }

}
