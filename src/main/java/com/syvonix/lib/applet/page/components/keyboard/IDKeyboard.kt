/*
 * A custom on-screen keypad view that types into an attached EditText instead of the system soft
 * keyboard. setEditText attaches the target and chooses how the extra key behaves from the field's
 * input type. show suppresses the system input method, focuses the field and, after layout,
 * reports the panel height to a KeyboardHeightObserver; hide reports a height of zero. Digit and
 * extra keys insert the character whose code is stored in the button tag at the current selection,
 * while the delete key sends KEYCODE_DEL and repeats while held.
 */
package com.syvonix.lib.applet.page.components.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.pagecontainer.KeyboardHeightObserver
import com.syvonix.lib.applet.page.input.EmbeddedEditText
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class IDKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * These getters call findViewById on every access, so they only resolve after init has
     * inflated the layout.
     */
    private val keyboard: View get() = findViewById(R.id.keyboard)
    private val ivClose: View get() = findViewById(R.id.ivClose)
    private val b0: TextView get() = findViewById(R.id.b0)
    private val b1: TextView get() = findViewById(R.id.b1)
    private val b2: TextView get() = findViewById(R.id.b2)
    private val b3: TextView get() = findViewById(R.id.b3)
    private val b4: TextView get() = findViewById(R.id.b4)
    private val b5: TextView get() = findViewById(R.id.b5)
    private val b6: TextView get() = findViewById(R.id.b6)
    private val b7: TextView get() = findViewById(R.id.b7)
    private val b8: TextView get() = findViewById(R.id.b8)
    private val b9: TextView get() = findViewById(R.id.b9)
    private val bX: TextView get() = findViewById(R.id.bX)
    private val bdel: TextView get() = findViewById(R.id.bdel)

    init {
        LayoutInflater.from(context).inflate(R.layout.fin_applet_layout_id_keyboard, this)
        // A clickable panel consumes taps itself, so they do not fall through to views behind the
        // keypad.
        keyboard.isClickable = true
        ivClose.setOnClickListener {
            hide()
        }
        listOf(b1, b2, b3, b4, b5, b6, b7, b8, b9, b0, bX, bdel).forEach {
            it.setOnClickListener { view ->
                // tag 为 -1 时表示删除键
                val code = view.tag.toString().toInt()
                if (code == -1) {
                    sendKeyEvent(KeyEvent.KEYCODE_DEL, KeyEvent.ACTION_DOWN)
                } else {
                    insertChar(code)
                }
            }
        }
        // These locals are captured by the touch listener and persist across its calls, tracking
        // the press origin and the repeat timer.
        var downX = 0f
        var downY = 0f
        var timer: Timer? = null
        var isRepeat = false
        // Returning false keeps the click listener working, so a tap deletes once and holding adds
        // the timed repeats.
        bdel.setOnTouchListener { v, event ->
            val cancelRepeat = {
                downX = 0f
                downY = 0f
                isRepeat = false
                timer?.cancel()
                timer = null
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    timer = Timer()
                    // Repeats start after 500 ms and run every 150 ms; TimerTask runs on a
                    // background thread, so v.post moves each delete to the UI thread.
                    timer!!.schedule(object : TimerTask() {
                        override fun run() {
                            v.post { sendKeyEvent(KeyEvent.KEYCODE_DEL, KeyEvent.ACTION_DOWN) }
                        }
                    }, 500, 150)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> cancelRepeat()
                MotionEvent.ACTION_MOVE -> {
                    // A move of (12, 9) px gives exactly 15 and keeps repeating, while (12, 10)
                    // gives about 15.6 and cancels.
                    val offset = sqrt(
                        (event.x - downX).toDouble().pow(2.0) + (event.y - downY).toDouble().pow(2.0)
                    ).toFloat()
                    if (offset > 15) {
                        cancelRepeat()
                    }
                }
            }
            return@setOnTouchListener false
        }
    }

    var editText: EditText? = null
        private set

    internal fun setEditText(editText: EmbeddedEditText?) {
        this.editText = editText
        // A null field or a missing type passes an empty string, which matches no branch below.
        setKeyboardType(editText?.textEditorInputType ?: "")
    }

    var keyboardHeightObserver: KeyboardHeightObserver? = null

    @SuppressLint("SetTextI18n")
    private fun setKeyboardType(type: String) {
        // Unknown types leave the extra key's text, tag and enabled state as they were from the
        // previous field.
        when (type) {
            "number" -> {
                bX.text = ""
                bX.isEnabled = false
            }
            "idcard" -> {
                bX.text = "X"
                bX.tag = "88"
                bX.isEnabled = true
            }
            "digit" -> {
                bX.text = "."
                bX.tag = "46"
                bX.isEnabled = true
            }
        }
    }

    private fun insertChar(code: Int) {
        editText?.apply {
            val start = selectionStart
            val end = selectionEnd
            // Replaces the selected range, or inserts at the cursor when start equals end.
            text?.replace(start, end, code.toChar().toString())
            // For "12" with the cursor at 2, the cursor moves to 3; min keeps it within the text
            // length.
            val newStart = min(start + 1, length())
            setSelection(newStart)
        }
    }

    private fun sendKeyEvent(keyCode: Int, action: Int) {
        val target = editText ?: return
        // Only a down event is delivered, directly through onKeyDown; an empty field is skipped.
        if (target.text.isEmpty()) return
        target.onKeyDown(keyCode, KeyEvent(action, keyCode))
    }

    fun hide() {
        // The guard stops repeated hide calls from notifying the observer again.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            keyboardHeightObserver?.onKeyboardChanged(
                0,
                context.resources.configuration.orientation,
                false
            )
        }
    }

    fun show() {
        // The system keyboard is hidden and suppressed before focus is requested, so focusing does
        // not bring it up.
        editText?.let { hideSystemInputMethod(it) }
        editText?.let { disableSoftInput(it) }
        editText?.isFocusable = true
        editText?.isFocusableInTouchMode = true
        editText?.requestFocus()
        // With no field, show returns at once; if focus is not gained, the panel stays hidden.
        val focus = editText?.hasFocus() ?: return
        if (focus) {
            visibility = View.VISIBLE
            // Posted so the height is read after the now-visible panel has been laid out.
            post(Runnable {
                keyboardHeightObserver?.onKeyboardChanged(
                    getKeyboardHeight(),
                    context.resources.configuration.orientation,
                    true
                )
            })
        }
    }

    fun getKeyboardHeight() = keyboard.height

    private fun disableSoftInput(editText: EditText) {
        try {
            // Suppressing the soft input keeps the field focusable with a cursor; if lookup or
            // invocation throws, inputType is set to TYPE_NULL instead.
            val setShowSoftInputOnFocus = EditText::class.java.getMethod(
                "setShowSoftInputOnFocus",
                Boolean::class.javaPrimitiveType
            )
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(editText, false)
        } catch (e: Exception) {
            editText.inputType = InputType.TYPE_NULL
        }
    }

    fun hideSystemInputMethod(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
