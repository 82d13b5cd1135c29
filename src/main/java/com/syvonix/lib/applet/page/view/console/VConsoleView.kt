/*
 * A full-size overlay that holds a draggable floating "vConsole" button and, beneath it, a console
 * web view that is created on demand. Touch events from onInterceptTouchEvent and onTouchEvent are
 * passed to a ViewDragHelper. It clamps the button within the view with a small overhang, and each
 * move is written back into the button's bottom-anchored margins so that a relayout keeps it where
 * it was dropped. onKeyboardChanged stores the keyboard height and orientation, which the clamps
 * and updateBtnPosition read. After layout it adjusts the button and reveals it unless the console
 * web view is showing.
 */
package com.syvonix.lib.applet.page.view.console

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.customview.widget.ViewDragHelper
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.page.view.webview.FinWebView
import com.syvonix.lib.applet.page.view.webview.FinWebViewClient
import com.syvonix.lib.applet.utils.ViewParentUtils

@SuppressLint("ViewConstructor")
internal class VConsoleView(private val host: Host) : FrameLayout(host.activity) {
    /**
     * Stays null until createWebView runs.
     */
    var vConsoleWebView: FinWebView? = null
    val vConsoleBtn = TextView(context).apply {
        // Stays invisible until onKeyboardChanged is called with isOpen true.
        visibility = View.INVISIBLE
        setBackgroundResource(R.drawable.fin_applet_btn_console)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        setTextColor(Color.WHITE)
        text = "vConsole"
    }
    /**
     * Also serves as the lower bound for every bottom margin computed below.
     */
    internal var vConsoleBtnMarginBottom = context.dp2pixels(15)
    private var keyboardHeight = 0
    private var orientation = 0
    private val edgeMargin = context.dp2pixels(10.5f)
    private val dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        // A nonzero range on both axes lets the helper's touch-slop check succeed, so it starts
        // dragging.
        override fun getViewHorizontalDragRange(child: View): Int {
            return 1
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return 1
        }

        // Only the button can be captured; the web view is never dragged.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == vConsoleBtn
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Allows an overhang of edgeMargin on each side, e.g. width 1080, button 318,
            // edgeMargin 32 gives left from -32 to 794.
            return left.coerceAtMost(width - child.width + edgeMargin).coerceAtLeast(-edgeMargin)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // The lower bound keeps the button's top at least keyboardHeight minus edgeMargin
            // below the top of this view.
            return top.coerceAtMost(
                height - child.height
                        - (orientation - edgeMargin).coerceAtLeast(vConsoleBtnMarginBottom)
            ).coerceAtLeast(-edgeMargin + keyboardHeight)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // Without rewriting gravity and margins from the dropped position, the next layout
            // pass would snap the button back to its old layout params.
            if (changedView == vConsoleBtn) {
                (vConsoleBtn.layoutParams as LayoutParams).apply {
                    gravity = Gravity.BOTTOM
                    leftMargin = vConsoleBtn.left
                    bottomMargin = this@VConsoleView.height - vConsoleBtn.bottom
                }
            }
        }
    })

    init {
        val lp = LayoutParams(
            context.dp2pixels(106), context.dp2pixels(48)
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.END
            bottomMargin = vConsoleBtnMarginBottom
        }
        addView(vConsoleBtn, lp)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 组件上的悬浮窗不允许外层 ViewGroup 拦截触摸事件
        if (host.isComponent) {
            // For components, the parent is told on the down event not to intercept, so the
            // gesture stays with this view.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                ViewParentUtils.findParent(this)?.requestDisallowInterceptTouchEvent(true)
            }
        }
        // This becomes true only once the helper has begun a drag, so plain taps still reach the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        dragHelper.processTouchEvent(ev)
        // The helper sees every event that arrives here, and this view reports none of them as
        // consumed.
        return false
    }

    fun createWebView(): FinWebView {
        vConsoleWebView =
            VConsoleWebView(context, host.finAppConfig, host.finAppInfo.isDisableTbs).apply {
                visibility = View.GONE
                webView.setBackgroundColor(Color.TRANSPARENT)
            }
        vConsoleWebView!!.setWebViewClient(FinWebViewClient(host, null))
        // Index 0 places the web view below the button in drawing order, so the button stays on
        // top.
        addView(vConsoleWebView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return vConsoleWebView!!
    }

    fun updateBtnPosition() {
        (vConsoleBtn.layoutParams as LayoutParams).apply {
            // Any drag position is discarded and the button returns to the bottom-end corner.
            gravity = Gravity.BOTTOM or Gravity.END
            bottomMargin = (orientation - edgeMargin).coerceAtLeast(
                vConsoleBtnMarginBottom
            )
            vConsoleBtn.layoutParams = this
        }
    }

    fun onKeyboardChanged(keyboardHeight: Int, orientation: Int, isOpen: Boolean) {
        this.keyboardHeight = keyboardHeight
        this.orientation = orientation
        if (isOpen) {
            post(Runnable {
                // Runs after layout; before the view has a measured height, nothing is adjusted.
                if (height == 0) return@Runnable
                val lp = vConsoleBtn.layoutParams as LayoutParams
                // For example, height 2000, keyboard 600, button 144 and edgeMargin 32 give 1288,
                // and a larger margin is lowered to that.
                val latestBottom = height - keyboardHeight - vConsoleBtn.height + edgeMargin
                if (lp.bottomMargin > latestBottom) {
                    lp.bottomMargin = latestBottom.coerceAtLeast(vConsoleBtnMarginBottom)
                    vConsoleBtn.layoutParams = lp
                }
                if (vConsoleBtn.bottom > latestBottom - orientation) {
                    lp.bottomMargin = (this.orientation - edgeMargin).coerceAtLeast(
                        vConsoleBtnMarginBottom
                    )
                    vConsoleBtn.layoutParams = lp
                }
                // The button is shown only while the console web view is not visible.
                if (vConsoleWebView?.visibility != View.VISIBLE) {
                    vConsoleBtn.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * The only difference from FinWebView is the fixed tag string.
     */
    private class VConsoleWebView(
        context: Context,
        finAppConfig: FinAppConfig,
        disableTbsLocal: Boolean?
    ) : FinWebView(context, finAppConfig, false, disableTbsLocal) {
        override fun tag(): String {
            return "VConsoleWebView"
        }
    }
}
