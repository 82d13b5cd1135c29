package com.syvonix.lib.applet.pagecontainer.components.keyboard

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.pagecontainer.PageCore
import org.json.JSONObject

/**
 * The page's keyboard accessories in its KeyboardAccessoryView. The page inserts one per input
 * ({inputId, viewId, height} in page px), updates its height and removes it; the input's editor
 * shows it on its keyboard and hides it when its editing ends.
 */
class KeyboardAccessoryController(
    private val pageCore: PageCore,
    private val accessoryView: KeyboardAccessoryView
) : KeyboardAccessoryManager {

    private val items = HashMap<Long, KeyboardAccessoryItem>()

    override fun insert(keyboardHeight: Int, params: String?, callbackId: String?) {
        val param = parse(params)
        val viewId = param?.optString("viewId")
        if (param == null || !param.has("inputId") || viewId.isNullOrEmpty()) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString(INSERT))
            return
        }
        val inputId = param.optLong("inputId")
        items.remove(inputId)?.let { accessoryView.removeView(it) }
        val item = KeyboardAccessoryItem(accessoryView.context, inputId, viewId)
        item.visibility = View.GONE
        accessoryView.addView(
            item,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                accessoryView.context.dp2pixels(param.optDouble("height", 0.0)),
                Gravity.BOTTOM
            )
        )
        items[inputId] = item
        // Inserted while its input is already being edited: it shows at once.
        if (keyboardHeight > 0 && pageCore.textEditorManager.getFocusedInputId() == inputId) {
            show(inputId, keyboardHeight)
        }
        pageCore.invokeCallbackHandler(callbackId, apiOkString(INSERT))
    }

    override fun update(params: String?, callbackId: String?) {
        val param = parse(params)
        val item = param?.let { items[it.optLong("inputId")] }
        if (item == null) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString(UPDATE))
            return
        }
        if (param.has("height")) {
            val lp = item.layoutParams as FrameLayout.LayoutParams
            lp.height = item.context.dp2pixels(param.optDouble("height"))
            item.layoutParams = lp
        }
        pageCore.invokeCallbackHandler(callbackId, apiOkString(UPDATE))
    }

    override fun remove(params: String?, callbackId: String?) {
        val item = parse(params)?.let { items.remove(it.optLong("inputId")) }
        if (item == null) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString(REMOVE))
            return
        }
        accessoryView.removeView(item)
        if (items.values.none { it.visibility == View.VISIBLE }) {
            accessoryView.visibility = View.GONE
        }
        pageCore.invokeCallbackHandler(callbackId, apiOkString(REMOVE))
    }

    override fun show(inputId: Long, keyboardHeight: Int): Boolean {
        val item = items[inputId] ?: return false
        items.values.forEach { it.visibility = if (it === item) View.VISIBLE else View.GONE }
        val lp = item.layoutParams as FrameLayout.LayoutParams
        lp.bottomMargin = keyboardHeight
        item.layoutParams = lp
        accessoryView.visibility = View.VISIBLE
        return true
    }

    override fun hide(inputId: Long) {
        val item = items[inputId] ?: return
        item.visibility = View.GONE
        accessoryView.visibility = View.GONE
    }

    override fun getKeyboardAccessory(inputId: Long): KeyboardAccessoryItem? = items[inputId]

    override fun onDestroy() {
        accessoryView.removeAllViews()
        items.clear()
    }

    private fun parse(params: String?): JSONObject? =
        if (params.isNullOrBlank()) null else try {
            JSONObject(params)
        } catch (e: Exception) {
            null
        }

    companion object {
        private const val INSERT = "insertKeyboardAccessory"
        private const val UPDATE = "updateKeyboardAccessory"
        private const val REMOVE = "removeKeyboardAccessory"
    }
}
