package com.syvonix.lib.applet.media.video.live

import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.pagecontainer.components.componentLayoutParams
import org.json.JSONObject

/**
 * The page's live pushers (live-pusher), by nativeViewId, at their positions. Pushing a stream
 * needs a streaming engine this build doesn't have, so the views are placeholders and push tasks
 * are answered as failures.
 */
class LivePusherContainer(private val host: Host) : FrameLayout(host.activity) {

    private lateinit var pageCore: PageCore

    val livePusherViews = HashMap<String, View>()

    fun init(pageCore: PageCore, appConfig: AppConfig) {
        this.pageCore = pageCore
    }

    private fun parse(params: String?): Pair<String, JSONObject>? = try {
        val json = JSONObject(params.orEmpty())
        json.optString("nativeViewId").ifEmpty { null }?.let { it to json }
    } catch (e: Exception) {
        null
    }

    fun show(params: String?, callbackId: String?) {
        val (id, json) = parse(params) ?: return pageCore.invokeCallbackHandler(callbackId, apiFailString("showLivePusher"))
        livePusherViews.remove(id)?.let { removeView(it) }
        val view = View(context)
        livePusherViews[id] = view
        addView(view, componentLayoutParams(context, json.optJSONObject("position")))
        pageCore.invokeCallbackHandler(callbackId, apiOkString("showLivePusher"))
    }

    fun update(params: String?, callbackId: String?) {
        val parsed = parse(params)
        val view = parsed?.let { livePusherViews[it.first] }
            ?: return pageCore.invokeCallbackHandler(callbackId, apiFailString("updateLivePusher"))
        parsed.second.optJSONObject("position")?.let { view.layoutParams = componentLayoutParams(context, it) }
        pageCore.invokeCallbackHandler(callbackId, apiOkString("updateLivePusher"))
    }

    fun remove(params: String?, callbackId: String?) {
        val view = parse(params)?.let { livePusherViews.remove(it.first) }
            ?: return pageCore.invokeCallbackHandler(callbackId, apiFailString("removeLivePusher"))
        removeView(view)
        pageCore.invokeCallbackHandler(callbackId, apiOkString("removeLivePusher"))
    }

    fun operate(params: String, callback: ICallback) {
        callback.onFail(apiFail("invokeLivePusherTask", "not supported"))
    }

    fun onPagePause() {
    }

    fun onPageResume() {
    }
}
