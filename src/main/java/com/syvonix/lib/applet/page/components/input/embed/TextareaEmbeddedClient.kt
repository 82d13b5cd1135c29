package com.syvonix.lib.applet.page.components.input.embed

import com.syvonix.lib.applet.embedded.EmbeddedClient
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

/**
 * A same-layer textarea element. Its text is edited by the page's native textarea
 * (TextEditorManager), which the page asks for when the element is focused.
 */
class TextareaEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedClient(pageCore, params, widget) {

    override fun getNativeViewId(): String? = params["id"]
}
