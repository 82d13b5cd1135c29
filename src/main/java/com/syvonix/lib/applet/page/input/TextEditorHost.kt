package com.syvonix.lib.applet.page.input

import com.syvonix.lib.applet.utils.keyboard.KeyboardHeightProvider

/**
 * A page's native inputs and text areas (TextEditorManager): the page core hands it the page's
 * editor calls and its lifecycle; the editors ask it for the focus and to move the page above the
 * keyboard.
 */
internal interface TextEditorHost : KeyboardHeightProvider.KeyboardHeightListener {

    /** The focused editor's input id, -1 without one. */
    fun getFocusedInputId(): Long

    fun getSelection(): Pair<Int, Int>?

    fun getScrollAmount(): Int

    fun getTextEditorsLayout(): TextEditorLayout

    fun adjustByOffsets(translationY: Float?, scrollYBy: Int?)

    fun onOrientationChanged(newWidth: Int, newHeight: Int)

    fun getOrCreateInput(paramsJson: String?): EmbeddedEditText?

    fun getOrCreateTextArea(paramsJson: String?): EmbeddedEditText?

    fun setFocusedEditor(textEditor: TextEditor)

    /** Ends the focused editor's editing (its keyboard goes). */
    fun clearFocus()

    fun showKeyboard(paramsJson: String?, callback: String?)

    fun updateInput(paramsJson: String?, callback: String?)

    fun removeNativeInput(paramsJson: String?, callback: String?)

    fun updateNativeInput(paramsJson: String?, callback: String?)

    fun showTextAreaKeyboard(paramsJson: String?, callback: String?)

    fun updateTextArea(paramsJson: String?, callback: String?)

    fun hideNativeTextArea()

    fun removeNativeTextArea(paramsJson: String?, callback: String?)

    fun updateNativeTextArea(paramsJson: String?, callback: String?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onBackPressed()
}
