package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.modules.imageloader.loadImage
import me.drakeet.multitype.ItemViewBinder

/**
 * One cell of the report's image grid: an uploaded image with its remove button, or the add slot.
 */
internal class ImageItemBinder(
    private val context: Context,
    private val onClick: (FeedBackQuestionImg) -> Unit,
    private val onClose: (FeedBackQuestionImg) -> Unit
) : ItemViewBinder<FeedBackQuestionImg, ImageItemBinder.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_img)
        val close: View = view.findViewById(R.id.iv_close)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(inflater.inflate(R.layout.fin_applet_item_feedback_image, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, item: FeedBackQuestionImg) {
        if (item.isImg) {
            loadImage(context, holder.image, item.imgPath)
            holder.close.visibility = View.VISIBLE
        } else {
            holder.image.setImageResource(R.drawable.fin_applet_ic_feedback_add)
            holder.close.visibility = View.GONE
        }
        holder.image.setOnClickListener { onClick(item) }
        holder.close.setOnClickListener { onClose(item) }
    }
}
