package com.syvonix.lib.applet.pagecontainer.components.nativeview

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.pagecontainer.components.componentLayoutParams
import org.json.JSONObject

/**
 * The native views a page shows in its layer, by nativeViewId, at the positions it gives. Tasks
 * and operations reach a view that is shown; there is none for an unknown id.
 */
class NativeViewManager(
    private val context: Context,
    private val pageCore: PageCore,
    private val layout: FrameLayout
) {

    private val views = HashMap<String, View>()

    private fun parse(params: String?): Pair<String, JSONObject>? = try {
        val json = JSONObject(params.orEmpty())
        json.optString("nativeViewId").ifEmpty { null }?.let { it to json }
    } catch (e: Exception) {
        null
    }

    fun show(params: String?, callbackId: String?) {
        val (id, json) = parse(params) ?: return pageCore.invokeCallbackHandler(callbackId, apiFailString("showNativeView"))
        views.remove(id)?.let { layout.removeView(it) }
        val view = View(context)
        views[id] = view
        layout.addView(view, componentLayoutParams(context, json.optJSONObject("position")))
        pageCore.invokeCallbackHandler(callbackId, apiOkString("showNativeView"))
    }

    fun update(params: String?, callbackId: String?) {
        val parsed = parse(params)
        val view = parsed?.let { views[it.first] }
            ?: return pageCore.invokeCallbackHandler(callbackId, apiFailString("updateNativeView"))
        parsed.second.optJSONObject("position")?.let { view.layoutParams = componentLayoutParams(context, it) }
        pageCore.invokeCallbackHandler(callbackId, apiOkString("updateNativeView"))
    }

    fun hide(params: String?, callbackId: String?) {
        val view = parse(params)?.let { views.remove(it.first) }
            ?: return pageCore.invokeCallbackHandler(callbackId, apiFailString("hideNativeView"))
        layout.removeView(view)
        pageCore.invokeCallbackHandler(callbackId, apiOkString("hideNativeView"))
    }

    fun invokeTask(params: String?, callbackId: String?) {
        val known = parse(params)?.let { views.containsKey(it.first) } == true
        pageCore.invokeCallbackHandler(
            callbackId,
            if (known) apiOkString("invokeNativeViewTask") else apiFailString("invokeNativeViewTask")
        )
    }

    fun operate(params: String, callback: ICallback) {
        val known = parse(params)?.let { views.containsKey(it.first) } == true
        if (known) callback.onSuccess(apiOk("invokeNativeViewTask")) else callback.onFail(apiFail("invokeNativeViewTask"))
    }
}
