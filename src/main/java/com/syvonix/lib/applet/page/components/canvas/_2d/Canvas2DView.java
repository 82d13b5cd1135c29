package com.syvonix.lib.applet.page.components.canvas._2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.syvonix.lib.applet.page.components.canvas.ICanvas;
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext;
import com.syvonix.lib.applet.utils.MainHandler;

import org.json.JSONObject;

/**
 * A 2D canvas on the page: a view, tagged with its canvasId, that draws its context's steps.
 * (Java, so that View's getContext() is the context ICanvas asks for.)
 */
public class Canvas2DView extends View implements ICanvas {

    private final String canvasId;
    private final Canvas2DContext canvasContext;

    public Canvas2DView(Context context, String canvasId) {
        super(context);
        this.canvasId = canvasId;
        this.canvasContext = new Canvas2DContext(this);
        setTag(canvasId);
    }

    @Override
    public String getCanvasId() {
        return canvasId;
    }

    @Override
    public Canvas2DContext getCanvasContext() {
        return canvasContext;
    }

    @Override
    public ICanvasContext getContext(String type, JSONObject obj) {
        return canvasContext;
    }

    /** Before the first layout, the size the page gave (the layout params) counts. */
    private int sizeOr(int size, boolean width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (size > 0 || params == null) {
            return size;
        }
        return Math.max(width ? params.width : params.height, 0);
    }

    @Override
    public float getWidthDp() {
        return sizeOr(getWidth(), true) / getResources().getDisplayMetrics().density;
    }

    @Override
    public float getHeightDp() {
        return sizeOr(getHeight(), false) / getResources().getDisplayMetrics().density;
    }

    /** The current drawing, drawn again into a new bitmap of the view's size. */
    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(
                Math.max(sizeOr(getWidth(), true), 1), Math.max(sizeOr(getHeight(), false), 1), Bitmap.Config.ARGB_8888);
        canvasContext.onDraw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void renderer() {
        if (MainHandler.isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvasContext.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        canvasContext.onSizeChanged(w, h);
    }
}
