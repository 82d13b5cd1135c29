/*
 * An EditText that an embedding host can render, and the host forwards touches to it. When
 * embedded, the view is fully transparent and always VISIBLE, and it paints onto a canvas supplied
 * by a DrawCallback instead of drawing normally. The host passes touches through
 * onEmbeddedTouchEvent, which replays them into onTouchEvent through runOnContext. Without focus,
 * the view claims a drag only if its text can scroll in that direction. A ShowState moves only
 * through the mark methods. On Android Q and above, focus changes set the alpha of the selection
 * handles and cursor.
 */
package com.syvonix.lib.applet.page.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.syvonix.lib.applet.modules.ext.runOnContext
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.pagecontainer.PageCore
import kotlin.math.abs

internal class EmbeddedEditText private constructor(context: Context) : BaseEditText(context) {

    companion object {
        const val TAG = "TextEditorEditText"
    }

    enum class InputType {
        INPUT, TEXTAREA
    }

    enum class ShowState {
        IDLE, PRE_SHOW, SHOW, COMPLETE
    }

    interface DrawCallback {

        fun drawWith(block: (Canvas?) -> Unit)
    }

    /**
     * This is the only public constructor, and it sets the lateinit pageCore and type. Assigning
     * embedded here runs its setter, so an embedded view becomes transparent at once.
     */
    constructor(context: Context, pageCore: PageCore, inputId: Long, type: InputType, embedded: Boolean) : this(context) {
        this.pageCore = pageCore
        this.inputId = inputId
        this.type = type
        this.embedded = embedded
    }

    /**
     * Starts at IDLE and changes only through markPreShow, markShow and markComplete, in whatever
     * order callers choose.
     */
    private var showState = ShowState.IDLE

    private var embedded = false
        set(value) {
            // Only true changes alpha; setting false later leaves alpha at 0.
            if (value) {
                this.alpha = 0f
            }
            field = value
        }

    fun isPreShow(): Boolean {
        return showState == ShowState.PRE_SHOW
    }

    fun isShow(): Boolean {
        return showState == ShowState.SHOW
    }

    var textEditorInputType: String? = null

    var maxLength: Int = -1
        set(value) {
            // Only a positive value installs a filter, and it replaces the whole filters array.
            // For example, 140 caps the text at 140 characters, while 0 or -1 leaves the current
            // filters as they are.
            if (value > 0) {
                filters = arrayOf(InputFilter.LengthFilter(value))
            }
            field = value
        }

    lateinit var type: InputType

    var customKeyboard: Boolean = false

    lateinit var pageCore: PageCore

    /**
     * Cleared in onDetachedFromWindow, so a host must set it again after the view is re-attached.
     */
    var callback: DrawCallback? = null
        set(value) {
            FLog.d(TAG, "setCallback $value")
            field = value
        }

    /**
     * -1 means no id was given, which hasInputId checks.
     */
    private var inputId = -1L

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        hideSelectHandles()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FLog.d(TAG, "onDetachedFromWindow")
        callback = null
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // While embedded and unfocused, ordinary dispatch is refused; touches then arrive only
        // through onEmbeddedTouchEvent.
        if (embedded && !hasFocus()) {
            return false
        }
        return super.dispatchTouchEvent(event)
    }

    override fun draw(canvas: Canvas?) {
        FLog.d(TAG, "draw $canvas")
        // When embedded, the canvas passed in is not used; drawing goes to the host's canvas
        // instead.
        if (embedded) {
            redrawWithCallback()
        } else {
            super.draw(canvas)
        }
    }

    /**
     * Draws the text onto the canvas supplied by the embedding host.
     */
    private fun redrawWithCallback() {
        callback?.drawWith {
            if (it == null) {
                return@drawWith
            }
            // Offsets by the scroll position so the visible part of the text lands at the canvas
            // origin. The CLEAR fill wipes the previous frame first.
            it.translate(-scrollX.toFloat(), -scrollY.toFloat())
            it.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // This calls the superclass draw; calling this class's draw here would send an
            // embedded view back into redrawWithCallback.
            super.draw(it)
        }
    }

    fun markComplete() {
        showState = ShowState.COMPLETE
    }

    fun markPreShow() {
        showState = ShowState.PRE_SHOW
    }

    fun markShow() {
        showState = ShowState.SHOW
    }

    fun hasInputId(): Boolean {
        return inputId != -1L
    }

    fun getInputId(): Long {
        return inputId
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        resetScrollIfEmpty()
    }

    private fun resetScrollIfEmpty() {
        if (length() > 0) {
            return
        }
        // After 200 ms an emptied view is scrolled back to the top, but only if it was scrolled.
        if (scrollY != 0) {
            postDelayed({
                scrollY = 0
            }, 200)
        }
    }

    override fun performLongClick(): Boolean {
        // longClickEnabled is turned off by a drag in onEmbeddedTouchEvent; returning true then
        // reports the long click as handled without running it.
        return if (longClickEnabled) {
            super.performLongClick()
        } else {
            true
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        if (type == InputType.INPUT) {
            return super.onCreateInputConnection(outAttrs)
        } else {
            // The superclass fills outAttrs first, so the flag is cleared afterwards. For example,
            // IME_ACTION_DONE plus IME_FLAG_NO_ENTER_ACTION becomes just IME_ACTION_DONE.
            val conn = super.onCreateInputConnection(outAttrs)
            // Let the IME show the editor action on the enter key of a text area
            outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
            return conn
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        FLog.d(TAG, "onFocusChanged $focused")
        if (focused) {
            showSelectHandles()
        } else if (embedded) {
            // Redrawing through the callback makes the host's copy show the unfocused state with
            // hidden handles.
            hideSelectHandles()
            redrawWithCallback()
        }
    }

    override fun setVisibility(visibility: Int) {
        if (embedded) {
            // An embedded view is already hidden by alpha 0, so any requested visibility is
            // replaced with VISIBLE.
            super.setVisibility(View.VISIBLE)
        } else {
            super.setVisibility(visibility)
        }
    }

    private var downX: Float? = null
    private var downY: Float? = null
    /**
     * null means the current gesture is undecided, true means this view can scroll in the drag
     * direction and owns the gesture, and false means the host keeps it.
     */
    private var scrollDirectionFlag: Boolean? = null
    /**
     * Reset on each ACTION_DOWN and cleared by any drag past the touch slop.
     */
    private var longClickEnabled = true
    private val touchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Handles a touch forwarded by the embedding host. Without focus, the first drag
     * beyond the touch slop decides whether this view can scroll and so keeps the gesture.
     */
    fun onEmbeddedTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        FLog.d(TAG, "onEmbeddedTouchEvent $action")
        if (hasFocus()) {
            // With focus, every event is forwarded and claimed, so the drag-direction logic below
            // is skipped.
            dispatchEmbeddedEvent(event)
            return true
        }
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                scrollDirectionFlag = null
                longClickEnabled = true
                // The down event is forwarded but not claimed, so the host can still take the
                // gesture.
                dispatchEmbeddedEvent(event)
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // Only the first drag past the slop sets the direction flag, but every such drag
                // disables long click.
                val scroll: (Boolean) -> Unit = {
                    if (scrollDirectionFlag == null) {
                        scrollDirectionFlag = it
                    }
                    longClickEnabled = false
                }
                if (downX != null && downY != null) {
                    val dx = event.x - downX!!
                    val dy = event.y - downY!!
                    // The larger axis decides. For example, with dx = 30, dy = 5 and a slop of 8,
                    // the horizontal check runs; dragging right asks whether the content can
                    // scroll back with canScrollHorizontally(-1).
                    if (abs(dx) > abs(dy)) {
                        if (dx > touchSlop) {
                            scroll(canScrollHorizontally(-1))
                        } else if (dx < -touchSlop) {
                            scroll(canScrollHorizontally(1))
                        }
                    } else {
                        if (dy > touchSlop) {
                            scroll(canScrollVertically(-1))
                        } else if (dy < -touchSlop) {
                            scroll(canScrollVertically(1))
                        }
                    }
                }
                // Move events are forwarded and claimed only after this view has won the gesture.
                return if (scrollDirectionFlag == true) {
                    dispatchEmbeddedEvent(event)
                    true
                } else {
                    false
                }
            }
            MotionEvent.ACTION_UP -> {
                // With no drag decided, the gesture was a tap, so the up event is forwarded and
                // claimed. Otherwise the result follows the flag.
                return if (scrollDirectionFlag == null) {
                    dispatchEmbeddedEvent(event)
                    true
                } else {
                    scrollDirectionFlag == true
                }
            }
            else -> {
                // Cancel and all other actions are neither forwarded nor claimed.
                return false
            }
        }
    }

    private fun dispatchEmbeddedEvent(event: MotionEvent) {
        context.runOnContext {
            onTouchEvent(event)
        }
    }

    private fun hideSelectHandles() {
        if (!embedded) {
            return
        }
        when {
            // The handle and cursor drawable getters exist only from API 29, so older versions
            // keep their handles unchanged.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                getTextSelectHandle()?.alpha = 0
                getTextSelectHandleLeft()?.alpha = 0
                getTextSelectHandleRight()?.alpha = 0
                getTextCursorDrawable()?.alpha = 0
            }
        }
    }

    private fun showSelectHandles() {
        if (!embedded) {
            return
        }
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                getTextSelectHandle()?.alpha = 255
                getTextSelectHandleLeft()?.alpha = 255
                getTextSelectHandleRight()?.alpha = 255
                getTextCursorDrawable()?.alpha = 255
            }
        }
    }
}
