package com.syvonix.lib.applet.cover

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams
import com.syvonix.lib.applet.pagecontainer.PageCore

/**
 * An image cover (cover-image): the image at its iconPath, a URL or a path of the applet's files,
 * filling the cover. Each newly loaded image is reported with its size.
 */
@SuppressLint("ViewConstructor")
class CoverImageView(
    context: Context,
    private val host: Host?,
    parent: FrameLayout,
    coverParams: CoverParams,
    private val page: PageCore?,
    touchListener: CoverTouchListener?,
    private val imageListener: CoverImageListener?
) : CoverView<ImageView>(context, parent, coverParams, touchListener) {

    interface CoverImageListener {
        fun onCoverImageViewLoad(coverImage: CoverImageView, width: Int, height: Int)
    }

    override val contentView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }

    private var shownPath: String? = null

    init {
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        attach()
    }

    override fun applyParams(params: CoverParams) {
        super.applyParams(params)
        val iconPath = params.iconPath
        if (iconPath.isNullOrBlank() || iconPath == shownPath) {
            return
        }
        shownPath = iconPath
        val source = if (URLUtil.isNetworkUrl(iconPath) || host == null) {
            iconPath
        } else {
            host.appConfig.getLocalFileAbsolutePath(context, iconPath)
        }
        ImageLoader.get(context).load(source, object : BitmapCallback {
            override fun onLoadSuccess(bitmap: Bitmap) {
                if (shownPath != iconPath) return
                contentView.setImageBitmap(bitmap)
                imageListener?.onCoverImageViewLoad(this@CoverImageView, bitmap.width, bitmap.height)
            }

            override fun onLoadFailure() {}
        })
    }
}
