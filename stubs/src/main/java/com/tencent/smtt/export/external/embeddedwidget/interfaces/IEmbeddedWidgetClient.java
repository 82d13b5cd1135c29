// Stand-in for the X5 web engine (com.tencent.smtt, not served by any registry): IEmbeddedWidgetClient.
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;

/**
 * Stand-in for the X5 web engine's client of an embedded widget: the engine tells it of the
 * widget's surface, place, touches and life.
 */
public interface IEmbeddedWidgetClient {

    void onSurfaceCreated(Surface surface);

    void onSurfaceDestroyed(Surface surface);

    boolean onTouchEvent(MotionEvent event);

    void onRectChanged(Rect rect);

    void onRequestRedraw();

    void onVisibilityChanged(boolean visible);

    void onActive();

    void onDeactive();

    void onDestroy();
}
