/*
 * Attaches native views to a page's X5 web view as same-layer widgets and tracks the state those
 * widgets share. Construction calls registerEmbeddedWidgets, which acts only for a TBS web view
 * that has an extension. In that case it sets the X5 enable flag in preferences and registers one
 * factory for the tags derived from embeddedComponents. The factory maps each tag the web view
 * reports to a client, recording video and camera activity along the way. Surfaces sit in a keyed
 * map that clients fill and read, and the companion builds the support string the page reads and
 * the names of its ready events.
 */
package com.syvonix.lib.applet.embedded

import android.content.Context
import android.view.Surface
import com.syvonix.lib.applet.canvas.widget.CanvasWidgetClient
import com.syvonix.lib.applet.media.video.server.PlayerWindowManager
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.page.components.camera.CameraEmbeddedClient
import com.syvonix.lib.applet.page.components.embedded.hole.HoleRenderViewHelper
import com.syvonix.lib.applet.page.components.input.embed.InputEmbeddedClient
import com.syvonix.lib.applet.page.components.input.embed.TextareaEmbeddedClient
import com.syvonix.lib.applet.page.components.map.MapSupportChecker
import com.syvonix.lib.applet.page.map.embed.OverlayMapWidget
import com.syvonix.lib.applet.page.map.embed.SurfaceMapWidget
import com.syvonix.lib.applet.page.components.video.embed.LivePlayerEmbeddedClientsManager
import com.syvonix.lib.applet.embedded.video.LivePusherEmbeddedClient
import com.syvonix.lib.applet.embedded.video.VideoEmbeddedClientsManager
import com.syvonix.lib.applet.page.view.webview.PageWebView
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClientFactory
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension
import com.tencent.smtt.sdk.WebView
import org.json.JSONException

/**
 * Widget registration runs in init, so pageCore.pageWebView must already be available when the
 * manager is constructed.
 */
class EmbeddedManager(
    private val pageCore: PageCore
) {
    /**
     * Keyed surfaces shared between widget clients, for example under getSurfaceKey(mapId) for a
     * map controller; the map is created on first use.
     */
    private val surfaceMap by lazy { HashMap<String, Surface>() }

    /**
     * 视频播放管理器
     */
    val videoEmbeddedClientsManager by lazy { VideoEmbeddedClientsManager() }

    /**
     * 直播拉流管理器
     */
    private val livePlayerEmbeddedClientsManager by lazy { LivePlayerEmbeddedClientsManager() }

    /**
     * Set to true when a camera widget client is created.
     */
    private var cameraActive = false

    /**
     * Set to true when a video player client is created, and otherwise changed only through
     * setVideoActive.
     */
    private var videoActive = false

    /**
     * Read through pageCore on every access rather than cached, so it follows whichever web view
     * the core currently holds.
     */
    private val pageWebView get() = pageCore.pageWebView

    init {
        registerEmbeddedWidgets()
    }

    fun isVideoActive(): Boolean {
        return videoActive
    }

    fun setVideoActive(active: Boolean) {
        videoActive = active
    }

    fun isCameraActive(): Boolean {
        return cameraActive
    }

    /**
     * A null surface removes the key, so a client clears its entry by passing null; a non-null
     * surface replaces any earlier one stored under the same key.
     */
    fun putSurface(key: String, surface: Surface?) {
        if (surface != null) {
            surfaceMap[key] = surface
        } else {
            surfaceMap.remove(key)
        }
    }

    fun getSurface(key: String): Surface? {
        return surfaceMap[key]
    }

    /**
     * widgetEnabled lives in the companion, so the preference is written at most once per process,
     * however many managers are built.
     */
    private fun enableX5EmbeddedWidget() {
        if (widgetEnabled) return
        widgetEnabled = true
        val activity = pageCore.activity
        // apply() commits the edit in the background, so page setup is not blocked on disk I/O.
        val sp = activity.getSharedPreferences("tbs_public_settings", Context.MODE_PRIVATE)
        sp.edit().putInt("MTT_CORE_EMBEDDED_WIDGET_ENABLE", 1).apply()
        FLog.d("EmbeddedManager", "X5 embedded widget enabled")
    }

    /**
     * Video and map each contribute two tags, a view and its controller, so the eight component
     * names yield ten tags.
     */
    private fun getEmbeddedWidgetTags(): Array<String> {
        val widgetTags = ArrayList<String>()
        if (embeddedComponents.contains("input")) {
            widgetTags.add("x-input")
        }
        if (embeddedComponents.contains("textarea")) {
            widgetTags.add("x-textarea")
        }
        if (embeddedComponents.contains("video")) {
            widgetTags.add("video-player")
            widgetTags.add("video-controller")
        }
        if (embeddedComponents.contains("livePlayer")) {
            widgetTags.add("live-video-player")
        }
        if (embeddedComponents.contains("livePusher")) {
            widgetTags.add("live-video-pusher")
        }
        if (embeddedComponents.contains("map")) {
            widgetTags.add("map")
            widgetTags.add("map-controller")
        }
        if (embeddedComponents.contains("camera")) {
            widgetTags.add("camera")
        }
        if (embeddedComponents.contains("canvas")) {
            widgetTags.add("x-canvas")
        }
        return widgetTags.toTypedArray()
    }

    private fun registerEmbeddedWidgets() {
        // Non-TBS web views get no widgets at all; the cast below relies on this check having
        // passed.
        if (pageWebView.isTbsWebView()) {
            val webView = pageWebView.webView as WebView
            val x5WebViewExtension: IX5WebViewExtension? = webView.x5WebViewExtension
            if (x5WebViewExtension == null) {
                FLog.d("EmbeddedManager", "X5 WebViewExtension is null")
                return
            }
            enableX5EmbeddedWidget()
            // The factory matches each incoming tag by exact, case-sensitive equality with
            // upper-case strings.
            x5WebViewExtension.registerEmbeddedWidget(getEmbeddedWidgetTags(),
                object : IEmbeddedWidgetClientFactory {
                    // 关闭画中画
                    private fun closeLivePusherPip() {
                        // Acts only while a live pusher is in picture-in-picture. The close is
                        // posted to the UI thread while the calling thread sleeps 800 ms, giving
                        // the close time to run before the camera client is built. Any exception,
                        // including an interrupted sleep, is only logged.
                        if (PlayerWindowManager.livePusherInPipMode != null) {
                            try {
                                pageCore.activity.runOnUiThread {
                                    PlayerWindowManager.closeLivePusherPipMode(pageCore.host)
                                }
                                Thread.sleep(800)
                            } catch (e: Exception) {
                                FLog.d("EmbeddedManager", "createWidgetClient closeLivePusherPipMode error: ${e.message}")
                            }
                        }
                    }

                    // Returns null for a missing widget or an unknown tag; every created client
                    // receives the page core, the attributes (an empty map if null) and the
                    // widget.
                    override fun createWidgetClient(
                        tag: String?,
                        attributes: MutableMap<String, String>?,
                        widget: IEmbeddedWidget?
                    ): IEmbeddedWidgetClient? {
                        FLog.d("EmbeddedManager", "createWidgetClient $tag, $attributes, $widget")
                        if (widget == null) {
                            return null
                        }
                        return if (tag == WIDGET_TAG_INPUT) {
                            InputEmbeddedClient(pageCore, attributes ?: emptyMap(), widget)
                        } else if (tag == WIDGET_TAG_TEXTAREA) {
                            TextareaEmbeddedClient(pageCore, attributes ?: emptyMap(), widget)
                        } else if (tag == WIDGET_TAG_VIDEO_PLAYER) {
                            // The flag is set before the client is built, so isVideoActive reports
                            // true from the first video player onwards.
                            setVideoActive(true)
                            videoEmbeddedClientsManager.createVideoPlayerClient(pageCore, attributes ?: emptyMap(), widget)
                        } else if (tag == WIDGET_TAG_VIDEO_CONTROLLER) {
                            // Only the controller client is given the manager itself.
                            videoEmbeddedClientsManager.createVideoControllerClient(this@EmbeddedManager, pageCore, attributes ?: emptyMap(), widget)
                        } else if (tag == WIDGET_TAG_LIVE_VIDEO_PLAYER) {
                            livePlayerEmbeddedClientsManager.createLivePlayerClient(pageCore, attributes
                                    ?: emptyMap(), widget)
                        } else if (tag == WIDGET_TAG_LIVE_VIDEO_PUSHER) {
                            LivePusherEmbeddedClient(pageCore, attributes ?: emptyMap(), widget)
                        } else if (tag == WIDGET_TAG_MAP) {
                            OverlayMapWidget(pageCore, attributes ?: emptyMap(), widget)
                        } else if (tag == WIDGET_TAG_MAP_CONTROLLER) {
                            SurfaceMapWidget(pageCore, attributes ?: emptyMap(), widget)
                        } else if (tag == WIDGET_TAG_CAMERA.uppercase()) {
                            cameraActive = true
                            // Runs before the camera client is constructed, so the client is
                            // created only after the close has been posted and the wait has
                            // elapsed.
                            closeLivePusherPip()
                            CameraEmbeddedClient(pageCore, attributes
                                    ?: emptyMap(), widget)
                        } else if (tag == WIDGET_TAG_X_CANVAS.uppercase()) {
                            CanvasWidgetClient(pageCore, attributes ?: emptyMap(), widget)
                        } else {
                            FLog.e("EmbeddedManager", "createWidgetClient unknown tag: $tag")
                            null
                        }
                    }
                })
        }
    }

    companion object {
        private const val WIDGET_TAG_INPUT = "X-INPUT"
        private const val WIDGET_TAG_TEXTAREA = "X-TEXTAREA"
        private const val WIDGET_TAG_VIDEO_PLAYER = "VIDEO-PLAYER"
        private const val WIDGET_TAG_VIDEO_CONTROLLER = "VIDEO-CONTROLLER"
        private const val WIDGET_TAG_MAP_CONTROLLER = "MAP-CONTROLLER"
        private const val WIDGET_TAG_MAP = "MAP"
        private const val WIDGET_TAG_LIVE_VIDEO_PLAYER = "LIVE-VIDEO-PLAYER"
        private const val WIDGET_TAG_LIVE_VIDEO_PUSHER = "LIVE-VIDEO-PUSHER"
        private const val WIDGET_TAG_CAMERA = "camera"
        private const val WIDGET_TAG_X_CANVAS = "x-canvas"

        /**
         * A fixed order of eight names; it drives both the registered tags and the order of
         * entries in the support string.
         */
        val embeddedComponents by lazy {
            arrayOf(
                "input",
                "textarea",
                "video",
                "livePlayer",
                "livePusher",
                "map",
                "camera",
                "canvas"
            )
        }

        /**
         * A process-wide, once-only guard for enableX5EmbeddedWidget, shared by every manager.
         */
        private var widgetEnabled = false

        /**
         * For example, mapId m1 gives map-controller-m1, which getSurfaceKey also returns.
         */
        fun mapControllerId(mapId: String): String {
            return "map-controller-$mapId"
        }

        /** The key of the surface of a map's controller widget, where its overlay draws. */
        fun getSurfaceKey(mapId: String): String = mapControllerId(mapId)

        /** The page event that tells the page a same-layer widget is ready. */
        fun getEventName(componentId: String): String = tongcengReadyCallbackName(componentId)

        /**
         * For example, componentId v1 gives onTongcengWidgetReady_v1, the same string getEventName
         * returns.
         */
        fun tongcengReadyCallbackName(componentId: String): String {
            return "onTongcengWidgetReady_$componentId"
        }

        @Throws(JSONException::class)
        fun getTongcengValue(webView: PageWebView): String? {
            return when {
                // Hole rendering takes precedence: when it is enabled, its value is returned even
                // on an X5 core, and only when neither mode applies is the result null.
                webView.finAppConfig.isEnableHoleRender -> {
                    HoleRenderViewHelper.buildHoleRenderValue()
                }
                webView.isUseX5Core() -> {
                    buildTongcengValue()
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Builds a brace-wrapped, comma-separated list of name: boolean pairs with unquoted names.
         * For example, when only the map SDK is supported it gives {input: true, textarea: true,
         * video: true, livePlayer: true, livePusher: true, map: true, mapController: false,
         * camera: true, canvas: true}.
         */
        private fun buildTongcengValue(): String? {
            // The result is null only for an empty component list.
            val isSupport = embeddedComponents.isNotEmpty()
            return if (isSupport){
                val str = StringBuilder("{")
                // Tracks whether a comma separator is needed; blank names are skipped without
                // changing it.
                var noFirst = false
                embeddedComponents.forEach {
                    if(it.isNotBlank()){
                        var componentSupport = true
                        // Only map is actually checked; every other name is reported as supported,
                        // and map counts as supported if either map type is available.
                        if (it == "map") {
                            // 两种类型的地图只要有一个可用即表示地图可用，不做细分
                            componentSupport = MapSupportChecker.isMapSdkSupported() || MapSupportChecker.isMapControllerSupported()
                        }
                        if(noFirst) {
                            str.append(", $it: $componentSupport")
                        }else {
                            str.append("$it: $componentSupport")
                        }
                        noFirst = true
                        // mapController is appended directly after map, and since map has just
                        // been written it always carries its own leading comma.
                        if(it == "map"){
                            str.append(", mapController: ${ MapSupportChecker.isMapControllerSupported()}")
                        }
                    }
                }
                // Closing brace; the finished string is logged before being returned.
                str.append("}")
                FLog.d("EmbeddedManager", "getIsSupportFinclipTongcengValue: $str")
                str.toString()
            } else {
                null
            }
        }
    }
}
