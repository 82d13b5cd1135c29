package com.syvonix.lib.applet.embedded

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient

/**
 * The client of a same-layer widget of a page (an element the web engine leaves to the app): the
 * page's attributes of the element and the engine's calls for its surface, place and life. The
 * native view of the element draws into the surface; it is known by its native view id.
 */
abstract class EmbeddedClient(
    val pageCore: PageCore,
    val params: Map<String, String>,
    protected val widget: IEmbeddedWidget
) : IEmbeddedWidgetClient {

    open fun getNativeViewId(): String? = null

    override fun onSurfaceCreated(surface: Surface?) {}

    override fun onSurfaceDestroyed(surface: Surface?) {}

    override fun onTouchEvent(event: MotionEvent?): Boolean = false

    override fun onRectChanged(rect: Rect?) {}

    override fun onRequestRedraw() {}

    override fun onVisibilityChanged(visible: Boolean) {}

    override fun onActive() {}

    override fun onDeactive() {}

    override fun onDestroy() {}
}
