package com.syvonix.lib.applet.externallib.bottomsheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R

/**
 * A sheet at the bottom of the screen (or at its right side) that shows a list of menu items to
 * choose from, or a view of its own. A chosen item dismisses it.
 */
class BottomSheet private constructor(private val builder: Builder) : Dialog(builder.context, builder.style) {

    private var dismissEvent = DISMISS_EVENT_MANUAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(builder.view ?: itemsView())
        window?.apply {
            val right = builder.right
            setGravity(if (right) Gravity.END else Gravity.BOTTOM)
            setLayout(
                if (right) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
                if (right) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        setOnShowListener { builder.listener?.onSheetShown(this, builder.tag) }
        setOnDismissListener { builder.listener?.onSheetDismissed(this, builder.tag, dismissEvent) }
    }

    private fun itemsView(): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        builder.items.forEach { item ->
            addView(TextView(context).apply {
                text = item.title
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    builder.listener?.onSheetItemSelected(this@BottomSheet, item, builder.tag)
                    dismissEvent = DISMISS_EVENT_ITEM_SELECTED
                    dismiss()
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    class Builder @JvmOverloads constructor(
        internal val context: Context,
        internal val style: Int = R.style.FinAppletTheme_BottomSheet
    ) {
        internal var items: List<MenuItem> = emptyList()
        internal var listener: BottomSheetListener? = null
        internal var view: View? = null
        internal var right = false
        internal var tag: Any? = null

        fun setMenuItems(items: List<MenuItem>) = apply { this.items = items }

        fun setListener(listener: BottomSheetListener) = apply { this.listener = listener }

        fun setView(view: View) = apply { this.view = view }

        /** Shows the sheet at the screen's right side rather than at its bottom. */
        fun isRight(right: Boolean) = apply { this.right = right }

        /** The sheet is a plain window that stays where it is; it has no drag to switch off. */
        fun enableDrag(enable: Boolean) = this

        fun create(): BottomSheet = BottomSheet(this)

        fun show(): BottomSheet = create().also { it.show() }
    }

    companion object {
        /** Dismissed by the back key, a touch outside, or the code. */
        const val DISMISS_EVENT_MANUAL = 0

        /** Dismissed because an item was chosen. */
        const val DISMISS_EVENT_ITEM_SELECTED = 1
    }
}
