package com.syvonix.lib.applet.modules.mediaviewer

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.davemorrissey.labs.subscaleview.ImageSource
import com.syvonix.lib.applet.externallib.felipecsl.gifimageview.library.GifImageView
import com.syvonix.lib.applet.externallib.subscaleview.SubsamplingScaleTapImageView
import java.io.File

/**
 * Full-screen pages of images (zoomable; GIFs play) and videos, swiped through from the one
 * tapped; a tap on an image closes the viewer.
 */
class MediaViewerActivity : FragmentActivity() {

    private lateinit var documentPath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val data = intent.getSerializableExtra(EXTRA_DATA) as? ArrayList<MediaViewerData> ?: arrayListOf()
        documentPath = intent.getStringExtra(EXTRA_DOCUMENT_PATH).orEmpty()
        val pager = ViewPager(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = data.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = createPage(data[position])
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }

            private var primary: Any? = null

            override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
                if (item !== primary) {
                    ((primary as? View)?.tag as? VideoView)?.pause()
                    ((item as View).tag as? VideoView)?.start()
                    primary = item
                }
            }
        }
        pager.currentItem = intent.getIntExtra(EXTRA_INDEX, 0)
        setContentView(pager)
    }

    private fun createPage(item: MediaViewerData): View {
        val path = resolvePath(item.url)
        if (item.type == TYPE_VIDEO) {
            val frame = FrameLayout(this)
            val video = VideoView(this)
            frame.addView(video, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            video.setVideoURI(Uri.parse(path))
            if (item.isAutoPlay()) {
                frame.tag = video
            }
            return frame
        }
        val file = File(path)
        if (path.endsWith(".gif", true) && file.exists()) {
            val gif = GifImageView(this)
            gif.setGif(file.readBytes())
            gif.startAnimation()
            gif.setOnTapListener(object : GifImageView.OnTapListener {
                override fun onTap() = finish()
            })
            return gif
        }
        val image = SubsamplingScaleTapImageView(this)
        image.setImage(if (file.exists()) ImageSource.uri(Uri.fromFile(file)) else ImageSource.uri(path))
        image.setOnTapListener(object : SubsamplingScaleTapImageView.OnTapListener {
            override fun onTap() = finish()
        })
        return image
    }

    private fun resolvePath(url: String): String {
        return if (url.startsWith(FIN_FILE_PREFIX)) {
            File(documentPath, url.removePrefix(FIN_FILE_PREFIX)).path
        } else {
            url
        }
    }

    companion object {
        private const val EXTRA_APP_ID = "appId"
        private const val EXTRA_DATA = "data"
        private const val EXTRA_INDEX = "index"
        private const val EXTRA_DOCUMENT_PATH = "documentPath"
        private const val FIN_FILE_PREFIX = "finfile://"
        private const val TYPE_VIDEO = 2

        fun start(context: Context, appId: String, data: List<MediaViewerData>, index: Int, documentPath: String) {
            context.startActivity(
                Intent(context, MediaViewerActivity::class.java)
                    .putExtra(EXTRA_APP_ID, appId)
                    .putExtra(EXTRA_DATA, ArrayList(data))
                    .putExtra(EXTRA_INDEX, index)
                    .putExtra(EXTRA_DOCUMENT_PATH, documentPath)
            )
        }
    }
}
