package com.syvonix.lib.applet.page.input

import com.syvonix.lib.applet.model.ShowInputParams
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.pagecontainer.PageCore
import org.json.JSONObject

/** A page's native one-line input (the input element). */
internal class NativeInput(
    pageCore: PageCore,
    textEditorsLayout: TextEditorLayout,
    inputType: EmbeddedEditText.InputType,
    inputId: Long,
    embedded: Boolean
) : TextEditor(pageCore, textEditorsLayout, inputType, inputId, embedded) {

    init {
        editor.setSingleLine(true)
    }

    /** Sets the input up as the page describes it (an embedded input, before it is focused). */
    fun initWith(params: ShowInputParams?) {
        params ?: return
        applyParams(JSONObject(gSon.toJson(params)), params)
    }

    /** Sets the input up and gives it the focus and keyboard. */
    fun showWith(params: ShowInputParams) {
        applyParams(JSONObject(gSon.toJson(params)), params)
        show()
    }

    override fun updateWith(params: JSONObject) {
        applyParams(params, gSon.fromJson(params.toString(), ShowInputParams::class.java))
    }

    private fun applyParams(json: JSONObject, params: ShowInputParams) {
        if (json.has("type") || json.has("password")) applyInputType(params.type, params.password)
        if (json.has("confirmHold")) confirmHold = params.confirmHold
        apply(
            json, params.value, params.placeholder, params.maxLength, params.confirmType,
            params.adjustPosition, params.cursor, params.style, params.placeholderStyle
        )
    }
}
