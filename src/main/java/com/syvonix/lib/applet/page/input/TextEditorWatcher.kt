/*
 * Forwards edits from an Android text field to its TextEditor: afterTextChanged passes the new
 * string to updateText and then calls notifyChanged, but only while enabled. It starts disabled,
 * and while disabled, changes are only logged. The before and on callbacks only log.
 */
package com.syvonix.lib.applet.page.input

import android.text.Editable
import android.text.TextWatcher
import com.syvonix.lib.applet.modules.log.FLog

internal class TextEditorWatcher(private val textEditor: TextEditor) : TextWatcher {

    private var enabled = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        FLog.d(TAG, "beforeTextChanged length=${s.length}, $start, $count, $after")
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        FLog.d(TAG, "onTextChanged length=${s.length}, $start, $before, $count")
    }

    override fun afterTextChanged(s: Editable) {
        FLog.d(TAG, "afterTextChanged length=${s.length}")
        if (enabled) {
            textEditor.updateText(s.toString(), false)
            textEditor.notifyChanged()
        }
    }

    fun disable() {
        this.enabled = false
    }

    fun enable() {
        this.enabled = true
    }

    companion object {
        private const val TAG = "TextEditorWatcher"
    }
}
