package com.syvonix.lib.applet.media.video.cast.ui

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.media.video.cast.bean.CastMediaDevice
import me.drakeet.multitype.ItemViewBinder

/** A device row of the cast popup; the one cast to is selected. */
class CastDeviceItem(val name: String, val device: CastMediaDevice, private var selected: Boolean = false) {

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}

/** A title row of the cast popup, loading while the search still runs. */
class CastTitleItem(val title: String, private var loading: Boolean) {

    fun isLoading(): Boolean = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
}

class CastItemHolder(val text: TextView) : RecyclerView.ViewHolder(text)

private fun row(parent: ViewGroup, sizeSp: Float) = TextView(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
    setPadding(padding, padding, padding, padding)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    gravity = Gravity.CENTER_VERTICAL
}

/** Device rows: the name, highlighted when selected; a tap chooses the device. */
class CastDeviceItemViewBinder(private val onClick: (CastDeviceItem) -> Unit) : ItemViewBinder<CastDeviceItem, CastItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = CastItemHolder(row(parent, 16f))

    override fun onBindViewHolder(holder: CastItemHolder, item: CastDeviceItem) {
        holder.text.text = item.name
        holder.text.setTextColor(if (item.isSelected()) Color.rgb(0x1a, 0x73, 0xe8) else Color.BLACK)
        holder.text.setOnClickListener { onClick(item) }
    }
}

/** Title rows, with an ellipsis while loading. */
class CastTitleItemViewBinder : ItemViewBinder<CastTitleItem, CastItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = CastItemHolder(row(parent, 13f))

    override fun onBindViewHolder(holder: CastItemHolder, item: CastTitleItem) {
        holder.text.text = if (item.isLoading()) "${item.title}…" else item.title
        holder.text.setTextColor(Color.GRAY)
    }
}
