// Stand-in for the X5 web engine (com.tencent.smtt, not served by any registry): IEmbeddedWidgetClientFactory.
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

import java.util.Map;

/**
 * Stand-in for the X5 web engine's factory of embedded widget clients, by the widget's tag.
 */
public interface IEmbeddedWidgetClientFactory {

    IEmbeddedWidgetClient createWidgetClient(String tag, Map<String, String> attributes, IEmbeddedWidget widget);
}
