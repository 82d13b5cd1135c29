// Stand-in for the X5 web engine (com.tencent.smtt, not served by any registry): IEmbeddedWidget.
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

/**
 * Stand-in for the X5 web engine's embedded (same-layer) widget: a native element of a page that
 * the engine draws from a client's surface. There is no X5 engine here, so no widget is made.
 */
public interface IEmbeddedWidget {
}
