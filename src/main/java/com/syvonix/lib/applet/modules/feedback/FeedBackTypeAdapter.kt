package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R
import me.drakeet.multitype.ItemViewBinder

/**
 * One row of the problem-type list: the type's title; a tap hands the type on.
 */
internal class FeedBackTypeAdapter(
    private val context: Context,
    private val onClick: (FeedBackQuestionType) -> Unit
) : ItemViewBinder<FeedBackQuestionType, FeedBackTypeAdapter.Holder>() {

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(inflater.inflate(R.layout.fin_applet_item_feedback_type, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: Holder, item: FeedBackQuestionType) {
        holder.title.text = context.getString(item.titleRes())
        holder.title.setOnClickListener { onClick(item) }
    }
}
