package com.syvonix.lib.applet.page.input

import android.content.Context
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.syvonix.lib.applet.model.ShowInputParams
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.utils.ColorUtil
import org.json.JSONObject

/**
 * One native editor of a page (NativeInput, NativeTextArea): an EmbeddedEditText in the page's
 * editor layout, at the place the page gives. While it has the focus its text goes to the page
 * (setKeyboardValue), the page moves above the keyboard, and the keyboard accessory or confirm
 * bar shows; the confirm key and the end of editing go to the page as onKeyboardConfirm and
 * onKeyboardComplete.
 */
internal abstract class TextEditor(
    protected val pageCore: PageCore,
    protected val textEditorsLayout: TextEditorLayout,
    inputType: EmbeddedEditText.InputType,
    private val inputId: Long,
    private val embedded: Boolean
) {

    val editor: EmbeddedEditText =
        EmbeddedEditText(pageCore.context, pageCore, inputId, inputType, embedded)

    private val watcher = TextEditorWatcher(this)

    private var value = ""
    private var editing = false
    private var keyboardHeight = 0
    private var adjustPosition = true
    protected var confirmHold = false

    /** Text areas may show the bar that confirms their text above the keyboard. */
    protected open val showConfirmBar: Boolean
        get() = false

    init {
        editor.addTextChangedListener(watcher)
        editor.setOnFocusChangeListener { _, focused ->
            if (focused) beginEditing() else endEditing()
        }
        editor.setOnEditorActionListener { _, _, _ ->
            confirm()
            true
        }
        if (!embedded) {
            editor.visibility = View.GONE
        }
        textEditorsLayout.addView(
            editor,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        )
    }

    /** Sets the editor up from the page's parameters, without taking the focus. */
    protected fun apply(
        params: JSONObject,
        value: String?,
        placeholder: String?,
        maxLength: Int,
        confirmType: String?,
        adjustPosition: Boolean,
        cursor: Int,
        style: ShowInputParams.InputStyle?,
        placeholderStyle: ShowInputParams.InputStyle?
    ) {
        val context = editor.context
        if (params.has("placeholder")) editor.hint = placeholder
        placeholderStyle?.color?.let { editor.setHintTextColor(ColorUtil.parseColor(it)) }
        if (params.has("maxLength")) editor.maxLength = maxLength
        if (params.has("adjustPosition")) this.adjustPosition = adjustPosition
        confirmType?.let { editor.imeOptions = imeAction(it) }
        style?.let {
            val lp = editor.layoutParams as FrameLayout.LayoutParams
            it.left?.let { left -> lp.leftMargin = context.dp2pixels(left) }
            it.top?.let { top -> lp.topMargin = context.dp2pixels(top) }
            it.width?.let { width -> lp.width = context.dp2pixels(width) }
            it.height?.let { height -> lp.height = context.dp2pixels(height) }
            editor.layoutParams = lp
            it.fontSize?.let { size -> editor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size) }
            it.color?.let { color -> editor.setTextColor(ColorUtil.parseColor(color)) }
            when (it.textAlign) {
                "center" -> editor.gravity = Gravity.CENTER
                "right" -> editor.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                "left" -> editor.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            }
        }
        if (params.has("value")) {
            // Text the page sets goes back to it as no change.
            watcher.disable()
            updateText(value.orEmpty(), true)
            editor.setText(this.value)
            if (editing) watcher.enable()
        }
        if (params.has("value") || params.has("cursor")) {
            val length = editor.length()
            editor.setSelection(if (cursor in 0..length) cursor else length)
        }
    }

    /** The input type of an input: "number", "digit", "idcard" or "text", shown as a password. */
    protected fun applyInputType(type: String?, password: Boolean) {
        editor.textEditorInputType = type
        editor.customKeyboard = type == "number" || type == "digit" || type == "idcard"
        editor.inputType = when {
            password -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            type == "number" -> InputType.TYPE_CLASS_NUMBER
            type == "digit" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    /** Shows the editor and gives it the focus, which brings up its keyboard. */
    protected fun show() {
        editor.visibility = View.VISIBLE
        editor.markPreShow()
        editor.isFocusable = true
        editor.isFocusableInTouchMode = true
        if (editor.hasFocus()) beginEditing() else editor.requestFocus()
    }

    /** Ends the editing: the keyboard goes, the page hears onKeyboardComplete. */
    open fun hide() {
        endEditing()
        editor.clearFocus()
    }

    private fun beginEditing() {
        if (editing) return
        editing = true
        pageCore.textEditorManager.setFocusedEditor(this)
        watcher.enable()
        if (editor.customKeyboard) {
            pageCore.host.keyboardHelper.showCustomKeyboard(editor, pageCore.textEditorManager)
        } else {
            val imm = editor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT)
        }
        FLog.d(TAG, "beginEditing $inputId")
    }

    private fun endEditing() {
        if (!editing) return
        editing = false
        watcher.disable()
        editor.markComplete()
        if (editor.customKeyboard) {
            pageCore.host.keyboardHelper.hideCustomKeyboard()
        } else {
            val imm = editor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editor.windowToken, 0)
        }
        pageCore.hideKeyboardAccessory(inputId)
        restorePage()
        keyboardHeight = 0
        if (!embedded) {
            editor.visibility = View.GONE
        }
        sendToPage(EVENT_COMPLETE, JSONObject().put("value", value))
    }

    private fun confirm() {
        sendToPage(EVENT_CONFIRM, JSONObject().put("value", value))
        if (!confirmHold) hide()
    }

    /** The keyboard opened to height (or closed, 0) while this editor has the focus. */
    fun onKeyboardHeightChanged(height: Int) {
        if (!editing) return
        if (height <= 0) {
            hide()
            return
        }
        keyboardHeight = height
        editor.markShow()
        pageCore.showKeyboardAccessory(inputId, height, showConfirmBar)
        adjustPage(textEditorsLayout.rootView.height)
        sendToPage(EVENT_HEIGHT, JSONObject().put("height", height))
    }

    /** The window turned to windowHeight: the page moves again above the open keyboard. */
    fun onWindowHeightChanged(windowHeight: Int) {
        if (editing && keyboardHeight > 0) adjustPage(windowHeight)
    }

    /** Moves the page up so far that the editor's bottom shows above the keyboard and its bar. */
    private fun adjustPage(windowHeight: Int) {
        if (!adjustPosition) return
        val barHeight = pageCore.getKeyboardAccessory(inputId)?.layoutParams?.height
            ?: if (showConfirmBar) pageCore.textAreaConfirmBarManager.getHeightOrDefault() else 0
        val location = IntArray(2)
        editor.getLocationInWindow(location)
        val bottom = location[1] + editor.height - textEditorsLayout.translationY
        val cover = bottom - (windowHeight - keyboardHeight - barHeight)
        pageCore.textEditorManager.adjustByOffsets(if (cover > 0) -cover else 0f, null)
    }

    private fun restorePage() {
        val manager = pageCore.textEditorManager
        val scrolled = manager.getScrollAmount()
        manager.adjustByOffsets(
            if (textEditorsLayout.translationY == 0f) null else 0f,
            if (scrolled != 0) -scrolled else null
        )
    }

    /** The editor's text changed (fromPage: the page set it). */
    fun updateText(text: String, fromPage: Boolean) {
        FLog.d(TAG, "updateText length=${text.length} fromPage=$fromPage")
        value = text
    }

    /** Tells the page of the text the user typed. */
    fun notifyChanged() {
        sendToPage(EVENT_VALUE, JSONObject().put("value", value).put("cursor", editor.selectionEnd))
    }

    /** Applies a page's update (its whole JSON) and answers the call with the input id. */
    fun updateWith(paramsJson: String, callback: String?) {
        updateWith(JSONObject(paramsJson))
        if (!callback.isNullOrBlank()) {
            pageCore.invokeCallbackHandler(callback, JSONObject().put("inputId", inputId).toString())
        }
    }

    protected abstract fun updateWith(params: JSONObject)

    private fun sendToPage(event: String, data: JSONObject) {
        data.put("inputId", inputId)
        pageCore.sendToPageJSBridge(event, data.toString())
    }

    private fun imeAction(confirmType: String): Int = when (confirmType) {
        "send" -> EditorInfo.IME_ACTION_SEND
        "search" -> EditorInfo.IME_ACTION_SEARCH
        "next" -> EditorInfo.IME_ACTION_NEXT
        "go" -> EditorInfo.IME_ACTION_GO
        else -> EditorInfo.IME_ACTION_DONE
    }

    companion object {
        private const val TAG = "TextEditor"
        const val EVENT_VALUE = "setKeyboardValue"
        const val EVENT_CONFIRM = "onKeyboardConfirm"
        const val EVENT_COMPLETE = "onKeyboardComplete"
        const val EVENT_HEIGHT = "onKeyboardHeightChange"
    }
}
