package com.syvonix.lib.applet.page.input

import android.text.InputType
import android.view.Gravity
import com.syvonix.lib.applet.model.ShowTextAreaParams
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.pagecontainer.PageCore
import org.json.JSONObject

/**
 * A page's native multi-line text area. The enter key makes a new line; the bar above the
 * keyboard (showConfirmBar) ends the editing.
 */
internal class NativeTextArea(
    pageCore: PageCore,
    textEditorsLayout: TextEditorLayout,
    inputType: EmbeddedEditText.InputType,
    inputId: Long,
    embedded: Boolean
) : TextEditor(pageCore, textEditorsLayout, inputType, inputId, embedded) {

    private var confirmBar = true

    override val showConfirmBar: Boolean
        get() = confirmBar

    init {
        editor.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        editor.gravity = Gravity.TOP or Gravity.START
    }

    fun initWith(params: ShowTextAreaParams?) {
        params ?: return
        applyParams(JSONObject(gSon.toJson(params)), params)
    }

    fun showWith(params: ShowTextAreaParams) {
        applyParams(JSONObject(gSon.toJson(params)), params)
        show()
    }

    override fun updateWith(params: JSONObject) {
        applyParams(params, gSon.fromJson(params.toString(), ShowTextAreaParams::class.java))
    }

    private fun applyParams(json: JSONObject, params: ShowTextAreaParams) {
        if (json.has("showConfirmBar")) confirmBar = params.showConfirmBar
        apply(
            json, params.value, params.placeholder, params.maxLength, params.confirmType,
            params.adjustPosition, params.cursor, params.style, params.placeholderStyle
        )
    }
}
