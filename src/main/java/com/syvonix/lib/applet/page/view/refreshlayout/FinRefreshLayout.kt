package com.syvonix.lib.applet.page.view.refreshlayout

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

/**
 * A page's pull-down refresh: the header above the content shows while it refreshes. A pull of
 * the content from its top (when enabled) or startRefresh starts it and tells the listener;
 * stopRefresh ends it.
 */
class FinRefreshLayout(context: Context) : LinearLayout(context) {

    fun interface OnRefreshListener {
        fun onRefresh(isManual: Boolean)
    }

    private var header: View? = null
    private var content: View? = null
    private var listener: OnRefreshListener? = null
    private var downY = 0f

    var isRefreshing = false
        private set

    init {
        orientation = VERTICAL
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        this.listener = listener
    }

    fun getHeader(): View? = header

    fun setHeader(header: View) {
        this.header?.let { removeView(it) }
        this.header = header
        header.visibility = GONE
        addView(header, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setContent(content: View) {
        this.content?.let { removeView(it) }
        this.content = content
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun startRefresh(isManual: Boolean) {
        if (isRefreshing) return
        isRefreshing = true
        header?.visibility = VISIBLE
        listener?.onRefresh(isManual)
    }

    fun stopRefresh() {
        isRefreshing = false
        header?.visibility = GONE
    }

    /** A downward pull of more than a fifth of the height, from the content's top, refreshes. */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled || isRefreshing) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> if (ev.y - downY > height / 5f && content?.canScrollVertically(-1) != true) {
                startRefresh(true)
            }
        }
        return false
    }
}
