package com.syvonix.lib.applet.page.components.camera

import com.syvonix.lib.applet.embedded.EmbeddedClient
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

/**
 * A same-layer camera element: the page's camera layout shows the camera where the element is,
 * with the element's settings ("data").
 */
class CameraEmbeddedClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
    EmbeddedClient(pageCore, params, widget) {

    init {
        pageCore.activity.runOnUiThread { pageCore.cameraLayout.insertCamera(params["data"], null) }
    }
}
