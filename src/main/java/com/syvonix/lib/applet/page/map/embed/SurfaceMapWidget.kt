/*
 * Publishes the embedded widget's surface to the embedded manager under the surface key for its
 * map id, and clears it when the surface or the widget goes away. OverlayMapWidget.attachSurface
 * reads that same key before drawing map content. The widget paints nothing and handles no touches
 * itself.
 */
package com.syvonix.lib.applet.page.map.embed

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.embedded.ControllerEmbeddedClient
import com.syvonix.lib.applet.embedded.EmbeddedManager
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

internal class SurfaceMapWidget(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
        ControllerEmbeddedClient(pageCore, params, widget) {

    /**
     * Throws at first access if params lack "map-id".
     */
    private val mapId by lazy { params["map-id"]!! }


    override fun getWidgetId(): String {
        return mapId
    }

    override fun onDestroy() {
        super.onDestroy()
        // Storing null means lookups of this surface key find no surface after the widget is gone.
        embeddedManager.putSurface(EmbeddedManager.getSurfaceKey(mapId), null)
    }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        embeddedManager.putSurface(EmbeddedManager.getSurfaceKey(mapId), surface)
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        super.onSurfaceDestroyed(surface)
        embeddedManager.putSurface(EmbeddedManager.getSurfaceKey(mapId), null)
    }

    /**
     * Empty, so this widget puts nothing into the surface on its own.
     */
    override fun drawOnCanvas(canvas: Canvas, surface: Surface?) {}

    /**
     * Both touch hooks return false, so every event is reported as unhandled.
     */
    override fun dispatchTouch(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
