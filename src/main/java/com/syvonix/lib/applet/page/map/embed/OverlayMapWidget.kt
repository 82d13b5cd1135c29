/*
 * Embeds a native map in a web page's embedded widget and draws the map's content view into a
 * surface kept by the embedded manager. When the widget's surface is created, it asks the host
 * which map type is in use and inserts the native map into the page's map layout. It then tells
 * the page script the view id and hooks draw callbacks. Each draw callback finds the content view
 * once and calls attachSurface. Page touches are rebuilt with renumbered pointers, scaled down by
 * pageScale and sent to the map view found by its tag.
 */
package com.syvonix.lib.applet.page.map.embed

import android.graphics.Canvas
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.syvonix.lib.applet.modules.event.CustomEventKeys
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.embedded.ControllerEmbeddedClient
import com.syvonix.lib.applet.embedded.EmbeddedManager
import com.syvonix.lib.applet.sdk.event.handler.FinEventHandler
import com.syvonix.lib.applet.sdk.event.helper.EventHelper
import com.syvonix.lib.applet.widget.OnDrawListenLayout
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import org.json.JSONObject

internal class OverlayMapWidget(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    ControllerEmbeddedClient(pageCore, params, widget), ViewTreeObserver.OnDrawListener {

    /**
     * Read once on first use, so a missing "map-id" parameter throws at that first access. The id
     * is both the view tag looked up in the map layout and the key for stored surfaces.
     */
    private val mapId by lazy { params["map-id"]!! }
    /**
     * The view that drawOnCanvas renders; it is found on the first draw callback and cleared by
     * releaseMap.
     */
    private var contentView: View? = null
    private var viewTreeObserver: ViewTreeObserver? = null
    /**
     * Set only by the host's reply to "customGetUsingMap"; it is compared with "tencent" and
     * "baidu" to choose insert timing and the touch target.
     */
    private var mapType: String? = null
    /**
     * Makes onDraw ignore the pass right after one that attached the surface, so only every second
     * view-tree draw redraws.
     */
    private var skipDraw = false

    /**
     * Runs from both onDestroy and onSurfaceDestroyed.
     */
    private fun releaseMap() {
        embeddedManager.putSurface(mapId, null)
        contentView = null
        viewTreeObserver?.let {
            if (it.isAlive) it.removeOnDrawListener(this)
            else pageCore.viewTreeObserver.removeOnDrawListener(this)
        }
    }

    private fun attachSurface() {
        // Nothing is drawn until a surface is stored under this id's surface key.
        val surface = embeddedManager.getSurface(EmbeddedManager.getSurfaceKey(mapId))
        if (surface != null) {
            drawToSurface(surface)
        }
    }

    override fun getWidgetId(): String {
        return mapId
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseMap()
    }

    override fun onDraw() {
        // Does nothing while the page has no map layout.
        pageCore.mapLayout?.let { mapLayout ->
            if (skipDraw) {
                skipDraw = false
                return
            }
            if (contentView == null) {
                // The content view is the first child of the first child of the view tagged mapId;
                // if any level is missing it stays null and the lookup repeats on the next pass.
                contentView = (mapLayout.findViewWithTag<ViewGroup>(mapId)
                    ?.getChildAt(0) as? ViewGroup)
                    ?.getChildAt(0)
                attachSurface()
                skipDraw = true
            } else {
                attachSurface()
                skipDraw = true
            }
        }
    }

    override fun onSurfaceCreated(surface: Surface?) {
        // The whole setup, including the base call, is skipped when the page has no map layout.
        pageCore.mapLayout?.let { mapLayout ->
            super.onSurfaceCreated(surface)
            embeddedManager.putSurface(mapId, surface)
            val mapEvent = params["map"]
            val usingMapHandler = object : FinEventHandler {
                override fun customInvoke(event: String, arg: Any?): Any? {
                    // Only a String reply is kept; any other reply sets mapType to null.
                    mapType = (arg as? String)
                    return null
                }
            }
            EventHelper.invokeCustomEvent(
                pageCore.host,
                "customGetUsingMap",
                mapEvent,
                usingMapHandler,
                CustomEventKeys.create("customGetUsingMap", mapEvent)
            )
            // Inserts the map from the "data" parameter, then sends the page an event carrying
            // {"viewId": mapId}, then hooks drawing of the map container.
            val block = Runnable {
                val mapData = params["data"]
                mapLayout.handle("insertNativeMap", mapData, null)
                val eventData = JSONObject()
                eventData.put("viewId", mapId)
                pageCore.sendToPageJSBridge(
                    EmbeddedManager.getEventName(mapId),
                    eventData.toString()
                )
                // The draw hook is installed only when a surface is already stored and the tagged
                // view's first child is an OnDrawListenLayout.
                embeddedManager.getSurface(EmbeddedManager.getSurfaceKey(mapId))?.let {
                    (mapLayout.findViewWithTag<ViewGroup>(mapId)?.getChildAt(0) as? OnDrawListenLayout)?.let {
                        it.setOnDrawListener(object : OnDrawListenLayout.OnDrawListener {
                            override fun onDraw(canvas: Canvas) {
                                if (contentView == null) {
                                    contentView = it.getChildAt(0)
                                    attachSurface()
                                } else {
                                    attachSurface()
                                }
                            }
                        })
                    }
                }
            }
            // mapType is read right after the event call, so only a reply given during that call
            // counts; a "tencent" map is inserted 100 ms later, any other map on the UI thread.
            if (mapType == "tencent") {
                handler.postDelayed(block, 100)
            } else {
                activity.runOnUiThread(block)
            }
        }
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        super.onSurfaceDestroyed(surface)
        releaseMap()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        val pointerCount = event.pointerCount
        val properties = arrayOfNulls<MotionEvent.PointerProperties?>(pointerCount)
        // Each pointer id is replaced by its index, so a two-finger event carries ids 0 and 1
        // whatever the source ids were.
        for (i in 0 until pointerCount) {
            val pointerProperties = MotionEvent.PointerProperties()
            event.getPointerProperties(i, pointerProperties)
            pointerProperties.id = i
            properties[i] = pointerProperties
        }
        val coords = arrayOfNulls<MotionEvent.PointerCoords?>(event.pointerCount)
        for (i in 0 until coords.size) {
            val pointerCoords = MotionEvent.PointerCoords()
            event.getPointerCoords(i, pointerCoords)
            coords[i] = pointerCoords
        }
        // 第一个手指的 pointer down/up 改为按 pointer index 1 上报
        val action: Int =
            when {
                // Only pointer-down and pointer-up of the pointer at index 0 are rewritten; every
                // other action, ACTION_DOWN included, passes through unchanged.
                event.actionMasked == MotionEvent.ACTION_POINTER_DOWN && event.actionIndex == 0 -> {
                    MotionEvent.ACTION_POINTER_DOWN or 0x100
                }
                event.actionMasked == MotionEvent.ACTION_POINTER_UP && event.actionIndex == 0 -> {
                    MotionEvent.ACTION_POINTER_UP or 0x100
                }
                else -> event.action
            }
        val scaledEvent =
            MotionEvent.obtain(
                event.downTime, event.eventTime, action,
                event.pointerCount, properties, coords, event.metaState, event.buttonState, event.xPrecision,
                event.yPrecision, event.deviceId, event.edgeFlags, event.source, event.flags
            )
        // Converts page coordinates to the view's: with pageScale 2, a touch at (200, 100) arrives
        // at (100, 50).
        val matrix = Matrix()
        matrix.setScale(1f / pageScale, 1f / pageScale)
        scaledEvent.transform(matrix)

        return dispatchTouch(scaledEvent)
    }

    override fun dispatchTouch(event: MotionEvent): Boolean {
        val targetView = pageCore.mapLayout?.findViewWithTag<ViewGroup>(mapId)?.let {
            var target: View? = it.getChildAt(0)
            // For "baidu" the target is one level deeper, the first child of the tagged view's
            // first child.
            if (mapType == "baidu") {
                target = (target as? ViewGroup)?.getChildAt(0)
            }
            target
        }
        if (targetView != null) {
            // A Baidu dispatch is posted to the UI thread and returns true before the view handles
            // it; other types return the view's own result.
            return if (mapType == "baidu") {
                // 百度地图：post 到 UI 线程再 dispatch
                activity.runOnUiThread { targetView.dispatchTouchEvent(event) }
                true
            } else {
                targetView.dispatchTouchEvent(event)
            }
        } else {
            return false
        }
    }

    override fun drawOnCanvas(canvas: Canvas, surface: Surface?) {
        // Exceptions are printed and swallowed, which leaves that frame without map content; a
        // null contentView draws nothing.
        try {
            contentView?.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
