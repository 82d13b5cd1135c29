/*
 * Connects page-side JSON requests to native input and textarea editors, keeping at most one
 * editor per inputId in each of two sparse arrays. Show and getOrCreate calls parse the params
 * with gSon, reuse or create a NativeInput or NativeTextArea, and report failures through the
 * page's callback handler as apiFailString payloads. The focused editor receives keyboard-height
 * and orientation events. When no focused editor with an id exists, a keyboard closing to height
 * zero undoes the translation and scroll previously applied to both the editors layout and the web
 * view. Lifecycle calls register and unregister with the keyboard height provider, and onDestroy
 * drops all editors and focus.
 */
package com.syvonix.lib.applet.page.input

import android.app.Activity
import android.util.LongSparseArray
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.model.ShowInputParams
import com.syvonix.lib.applet.model.ShowTextAreaParams
import com.syvonix.lib.applet.model.UpdateInputParams
import com.syvonix.lib.applet.model.UpdateTextAreaParams
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.utils.finishActivity
import org.json.JSONException
import org.json.JSONObject

internal class TextEditorManager(
    private val activity: Activity,
    private val pageCore: PageCore,
    private val textEditorsLayout: TextEditorLayout
): TextEditorHost {

    /**
     * Input editors keyed by inputId; textareas live in a separate array, so the same id can exist
     * once in each.
     */
    private val inputs by lazy { LongSparseArray<NativeInput>() }
    private val textAreas by lazy { LongSparseArray<NativeTextArea>() }

    /**
     * Set by editors through setFocusedEditor and cleared only by remove calls for that editor and
     * by onDestroy; clearFocus hides it but keeps the reference.
     */
    private var focusedEditor: TextEditor? = null
    /**
     * 页面为避让键盘而设置的 translationY
     */
    private var scrollOffset = 0f

    /**
     * 页面为避让键盘而累计滚动的距离
     */
    private var scrollAmount = 0

    /**
     * Returns null for null or empty JSON, and also when gSon throws, after printing the stack
     * trace.
     */
    private fun parseTextAreaParams(paramsJson: String?): ShowTextAreaParams? {
        if (paramsJson.isNullOrEmpty()) {
            return null
        }
        return try {
            gSon.fromJson(paramsJson, ShowTextAreaParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Sends the failure only when both the API name and the callback are non-blank; otherwise the
     * failure is silent.
     */
    private fun sendFailure(apiName: String, callback: String?) {
        if (!apiName.isBlank() && !callback.isNullOrBlank()) {
            pageCore.invokeCallbackHandler(callback, apiFailString(apiName))
        }
    }

    /**
     * Yields -1 when nothing is focused or the focused editor has no editor view.
     */
    override fun getFocusedInputId(): Long {
        return focusedEditor?.editor?.getInputId() ?: -1
    }

    /**
     * A selection is reported only while the focused editor's view actually holds focus, as
     * (selectionStart, selectionEnd); otherwise null.
     */
    override fun getSelection(): Pair<Int, Int>? {
        val editor = focusedEditor?.editor
        return if (editor != null) {
            if (editor.hasFocus()) {
                Pair(editor.selectionStart, editor.selectionEnd)
            } else {
                null
            }
        } else {
            null
        }
    }

    override fun getScrollAmount(): Int {
        return scrollAmount
    }

    fun setScrollAmount(value: Int) {
        scrollAmount = value
    }

    fun getScrollOffset(): Float {
        return scrollOffset
    }

    fun setScrollOffset(value: Float) {
        scrollOffset = value
    }

    override fun getTextEditorsLayout(): TextEditorLayout {
        return textEditorsLayout
    }

    /**
     * translationY is set absolutely, while scrollYBy is a relative vertical scroll added to
     * scrollAmount so it can be undone later. Both views move by the same amount so native editors
     * stay aligned with the web content.
     */
    override fun adjustByOffsets(translationY: Float?, scrollYBy: Int?) {
        val innerView = pageCore.pageWebView.innerView
        translationY?.let {
            textEditorsLayout.translationY = it
            innerView.translationY = it
            setScrollOffset(it)
        }
        scrollYBy?.let {
            textEditorsLayout.scrollBy(0, it)
            innerView.scrollBy(0, it)
            // Accumulates relative scrolls so they can be undone in one step: scrolls of 120 and
            // then 40 leave scrollAmount at 160, which the keyboard-closed path later reverses
            // with -160.
            setScrollAmount(getScrollAmount() + it)
        }
    }

    override fun onKeyboardHeightChanged(
        height: Int,
        windowHeight: Int,
        isLandscape: Boolean
    ) {
        FLog.d(TAG, "onKeyboardHeightChanged $height, $windowHeight, $isLandscape")
        // A focused editor with an input id handles the height itself; otherwise the fallback
        // runs.
        withFocusedEditor({
            it.onKeyboardHeightChanged(height)
        }, {
            // Only a closed keyboard resets the page. Example: with scrollOffset -300 and
            // scrollAmount 160 this calls adjustByOffsets(0f, -160), restoring translation 0 and
            // bringing scrollAmount back to 0; a value already at zero passes null, so that part
            // is left alone.
            if (height == 0) {
                FLog.d(
                    TAG,
                    "onKeyboardHeightChanged adjustByTranslationY:${getScrollOffset()} adjustByScrollYBy:${getScrollAmount()}"
                )
                adjustByOffsets(
                    if (getScrollOffset() == 0f) null else 0f,
                    if (getScrollAmount() != 0) -getScrollAmount() else null
                )
            }
        })
    }

    override fun onOrientationChanged(newWidth: Int, newHeight: Int) {
        FLog.d(TAG, "onOrientationChanged $newWidth, $newHeight")
        // No fallback is given, so an orientation change with no focused editor does nothing here.
        withFocusedEditor({
            it.onWindowHeightChanged(newHeight)
        })
    }

    // INPUT, TEXTAREA -------------------------------------------------------------

    override fun getOrCreateInput(paramsJson: String?): EmbeddedEditText? {
        // Returns null on unparsable params or a missing inputId. A new editor is created embedded
        // and initialised once from these params; an existing one is returned as is, and the new
        // params are not applied to it.
        val params = parseInputParams(paramsJson) ?: return null
        val inputId = params.inputId ?: return null
        var editor: NativeInput? = inputs.get(inputId)
        if (editor == null) {
            editor = NativeInput(
                pageCore = pageCore,
                textEditorsLayout = textEditorsLayout,
                inputType = EmbeddedEditText.InputType.INPUT,
                inputId = inputId,
                embedded = true
            )
            inputs.put(inputId, editor)
            editor.initWith(params)
        }
        return editor.editor
    }

    override fun getOrCreateTextArea(paramsJson: String?): EmbeddedEditText? {
        // Same as getOrCreateInput but for textareas, using the textarea param model and array.
        val params = parseTextAreaParams(paramsJson) ?: return null
        val inputId = params.inputId ?: return null
        var editor: NativeTextArea? = textAreas.get(inputId)
        if (editor == null) {
            editor = NativeTextArea(
                pageCore = pageCore,
                textEditorsLayout = textEditorsLayout,
                inputType = EmbeddedEditText.InputType.TEXTAREA,
                inputId = inputId,
                embedded = true
            )
            textAreas.put(inputId, editor)
            editor.initWith(params)
        }
        return editor.editor
    }

    override fun setFocusedEditor(textEditor: TextEditor) {
        focusedEditor = textEditor
    }

    override fun clearFocus() {
        // Hides the focused editor but does not clear focusedEditor.
        focusedEditor?.hide()
    }

    /**
     * Unlike getOrCreateInput, a missing editor is created non-embedded, and showWith runs on
     * every call, even for an existing editor; an existing editor keeps the embedded flag it was
     * created with.
     */
    override fun showKeyboard(paramsJson: String?, callback: String?) {
        val params = parseInputParams(paramsJson)
        val inputId = params?.inputId
        if (params == null || inputId == null) {
            sendFailure("showKeyboard", callback)
            return
        }
        var editor = inputs.get(inputId)
        if (editor == null) {
            editor = NativeInput(
                pageCore = pageCore,
                textEditorsLayout = textEditorsLayout,
                inputType = EmbeddedEditText.InputType.INPUT,
                inputId = inputId,
                embedded = false
            )
            inputs.put(inputId, editor)
        }
        editor.showWith(params)
        if (!callback.isNullOrBlank()) {
            // On success the callback receives a JSON object carrying the inputId. It is invoked
            // even if the put throws, with whatever the object then holds.
            JSONObject().also {
                try {
                    it.put("inputId", inputId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                pageCore.invokeCallbackHandler(callback, it.toString())
            }
        }
    }

    override fun updateInput(paramsJson: String?, callback: String?) {
        updateInputParams("updateInput", paramsJson, callback)
    }

    // NativeInput --------------------------------------------------------------------

    override fun removeNativeInput(paramsJson: String?, callback: String?) {
        // Blank params fail at once. optLong yields 0 when inputId is absent, so such a request
        // looks up id 0 and normally fails because no editor has that id.
        if (paramsJson.isNullOrBlank()) {
            // 非空检查
            sendFailure("removeNativeInput", callback)
            return
        }
        val inputId = try {
            JSONObject(paramsJson).optLong("inputId")
        } catch (e: Exception) {
            e.printStackTrace()
            sendFailure("removeNativeInput", callback)
            return
        }
        val editor = inputs.get(inputId)
        if (editor == null) {
            sendFailure("removeNativeInput", callback)
            return
        }
        // Only the view removal is posted to the UI thread; the array entry and focus are cleared
        // immediately on the calling thread. A successful removal sends no callback.
        activity.runOnUiThread {
            textEditorsLayout.removeView(editor.editor)
        }
        inputs.remove(inputId)
        // Dropping focus keeps later keyboard and back events from reaching a removed editor.
        if (focusedEditor == editor) {
            focusedEditor = null
        }
    }

    override fun updateNativeInput(paramsJson: String?, callback: String?) {
        updateInputParams("updateNativeInput", paramsJson, callback)
    }

    // TEXTAREA -------------------------------------------------------------------

    override fun showTextAreaKeyboard(paramsJson: String?, callback: String?) {
        // Mirrors showKeyboard for textareas and reports failures under the name
        // textarea_showKeyboard.
        val params = parseTextAreaParams(paramsJson)
        val inputId = params?.inputId
        if (params == null || inputId == null) {
            sendFailure("textarea_showKeyboard", callback)
            return
        }
        var editor = textAreas.get(inputId)
        if (editor == null) {
            editor = NativeTextArea(
                pageCore = pageCore,
                textEditorsLayout = textEditorsLayout,
                inputType = EmbeddedEditText.InputType.TEXTAREA,
                inputId = inputId,
                embedded = false
            )
            textAreas.put(inputId, editor)
        }
        editor.showWith(params)
        if (!callback.isNullOrBlank()) {
            JSONObject().also {
                try {
                    it.put("inputId", inputId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                pageCore.invokeCallbackHandler(callback, it.toString())
            }
        }
    }

    override fun updateTextArea(paramsJson: String?, callback: String?) {
        updateTextAreaParams("textarea_updateInput", paramsJson, callback)
    }

    // NativeTextArea -----------------------------------------------------------------

    override fun hideNativeTextArea() {
        (focusedEditor as? NativeTextArea)?.hide()
    }

    /**
     * Same flow as removeNativeInput, applied to the textarea array.
     */
    override fun removeNativeTextArea(paramsJson: String?, callback: String?) {
        if (paramsJson.isNullOrBlank()) {
            // 非空检查
            sendFailure("removeNativeTextArea", callback)
            return
        }
        val inputId = try {
            JSONObject(paramsJson).optLong("inputId")
        } catch (e: Exception) {
            e.printStackTrace()
            sendFailure("removeNativeTextArea", callback)
            return
        }

        val editor = textAreas.get(inputId)
        if (editor == null) {
            sendFailure("removeNativeTextArea", callback)
            return
        }
        activity.runOnUiThread {
            textEditorsLayout.removeView(editor.editor)
        }
        textAreas.remove(inputId)
        if (focusedEditor == editor) {
            focusedEditor = null
        }
    }

    override fun updateNativeTextArea(paramsJson: String?, callback: String?) {
        updateTextAreaParams("updateNativeTextArea", paramsJson, callback)
    }

    // INTERNALS -----------------------------------------------------------------------

    private fun parseInputParams(paramsJson: String?): ShowInputParams? {
        // Blank or null JSON yields null without parsing; parse exceptions are printed and also
        // yield null.
        if (paramsJson.isNullOrBlank()) {
            return null
        }
        return try {
            gSon.fromJson(paramsJson, ShowInputParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The fallback also runs when the focused editor has no view or its view reports no input id,
     * so such an editor is treated as absent.
     */
    private fun withFocusedEditor(onEditor: (TextEditor) -> Unit, fallback: (() -> Unit)? = null) {
        val editor = focusedEditor
        if (editor == null || editor.editor?.hasInputId() != true) {
            fallback?.invoke()
        } else {
            onEditor(editor)
        }
    }

    /**
     * The JSON is parsed only to locate the editor by inputId; the raw JSON string and the
     * callback are handed to updateWith. If gSon returns null without throwing, neither a failure
     * nor an update follows.
     */
    private fun updateInputParams(apiName: String, paramsJson: String?, callback: String?) {
        if (paramsJson.isNullOrBlank()) {
            // 非空检查
            sendFailure(apiName, callback)
            return
        }
        val params = try {
            gSon.fromJson(paramsJson, UpdateInputParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            sendFailure(apiName, callback)
            null
        }
        if (params != null) {
            val inputId = params.inputId
            val editor = inputs.get(inputId)
            if (editor == null) {
                sendFailure(apiName, callback)
            } else {
                editor.updateWith(paramsJson, callback)
            }
        }
    }

    /**
     * Textarea counterpart of updateInputParams, looking up the textarea array.
     */
    private fun updateTextAreaParams(apiName: String, paramsJson: String?, callback: String?) {
        if (paramsJson.isNullOrBlank()) {
            sendFailure(apiName, callback)
            return
        }
        val params = try {
            gSon.fromJson(paramsJson, UpdateTextAreaParams::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            sendFailure(apiName, callback)
            null
        }
        if (params != null) {
            val inputId = params.inputId
            val editor = textAreas.get(inputId)
            if (editor == null) {
                sendFailure(apiName, callback)
            } else {
                editor.updateWith(paramsJson, callback)
            }
        }
    }

    // LIFECYCLE ----------------------------------------------------------------------------

    override fun onResume() {
        // Registering only while resumed means keyboard-height events arrive only between onResume
        // and onPause.
        pageCore.keyboardHeightProvider.register(this)
    }

    override fun onPause() {
        pageCore.keyboardHeightProvider.unregister(this)
    }

    /**
     * Clears the arrays and focus but does not remove editor views from textEditorsLayout.
     */
    override fun onDestroy() {
        pageCore.keyboardHeightProvider.unregister(this)
        inputs.clear()
        textAreas.clear()
        focusedEditor = null
    }

    /**
     * Returns without action when nothing is focused or the editor is in its pre-show state; a
     * custom keyboard is hidden, and otherwise the activity is finished.
     */
    override fun onBackPressed() {
        val editor = focusedEditor?.editor ?: return
        if (editor.isPreShow()) {
            return
        }
        if (editor.customKeyboard) {
            pageCore.host.keyboardHelper.hideCustomKeyboard()
        } else {
            finishActivity(activity)
        }
    }

    companion object {
        private const val TAG = "TextEditorManager"
    }

}
