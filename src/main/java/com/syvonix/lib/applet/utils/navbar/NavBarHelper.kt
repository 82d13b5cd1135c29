package com.syvonix.lib.applet.utils.navbar

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.page.view.NavigationBar

/**
 * The navigation bar of the applet's pages (navigationStyle default): the bar at the top of a
 * page with the page's title, and the page's content below it.
 */
class NavBarHelper(private val activity: FragmentActivity) {

    fun attach(pageLayout: RelativeLayout, content: View, title: String) {
        val bar = NavigationBar(activity)
        bar.id = R.id.navigationBar
        bar.setTitle(title)
        pageLayout.addView(bar, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (48 * activity.resources.displayMetrics.density).toInt()))
        (content.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW, R.id.navigationBar)
    }
}
