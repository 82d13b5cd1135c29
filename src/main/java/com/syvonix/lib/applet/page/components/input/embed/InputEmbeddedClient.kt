package com.syvonix.lib.applet.page.components.input.embed

import com.syvonix.lib.applet.embedded.EmbeddedClient
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

/**
 * A same-layer input element. Its text is edited by the page's native input
 * (TextEditorManager), which the page asks for when the element is focused.
 */
class InputEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedClient(pageCore, params, widget) {

    override fun getNativeViewId(): String? = params["id"]
}
