package com.syvonix.lib.applet.modules.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.page.view.NavigationBar

/**
 * A plain web page opened from the runtime's own screens (an applet's privacy document, a help
 * page), with a navigation bar showing its title.
 */
class WebViewActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navigationBar = NavigationBar(this)
        navigationBar.setTitle(intent.getStringExtra(EXTRA_TITLE).orEmpty())
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(navigationBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (48 * resources.displayMetrics.density).toInt()))
        root.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    companion object {
        private const val EXTRA_APP_ID = "appId"
        private const val EXTRA_DISABLE_TBS = "isDisableTbs"
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_FUNCTION = "function"

        /** function names what the page is about (a scope), for the host's records. */
        fun goThisIntent(
            context: Context,
            appId: String,
            isDisableTbs: Boolean,
            url: String,
            title: String? = null,
            function: String? = null
        ) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_DISABLE_TBS, isDisableTbs)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_FUNCTION, function)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
