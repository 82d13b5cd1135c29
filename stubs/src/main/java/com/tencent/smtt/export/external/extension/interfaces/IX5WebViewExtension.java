// Stand-in for the X5 web engine (com.tencent.smtt, not served by any registry): IX5WebViewExtension.
package com.tencent.smtt.export.external.extension.interfaces;

import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClientFactory;

/**
 * Stand-in for the X5 web view's extension: the tags of the page elements the app draws itself
 * (same-layer widgets) and the factory of their clients.
 */
public interface IX5WebViewExtension {

    boolean registerEmbeddedWidget(String[] tags, IEmbeddedWidgetClientFactory factory);
}
