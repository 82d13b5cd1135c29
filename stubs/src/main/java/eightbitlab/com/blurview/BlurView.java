// Stand-in for BlurView (not served): a FrameLayout that shows, behind its children, a blurred
// copy of the part of the root view it covers, redrawn whenever the root draws.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {
    private static final int SCALE = 8;
    private ViewGroup root;
    private BlurAlgorithm algorithm;
    private float radius = 16;
    private Drawable frameClearDrawable;
    private boolean capturing;
    private Bitmap blurred;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!capturing) capture();
            return true;
        }
    };

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup root, BlurAlgorithm algorithm) {
        if (this.root != null) this.root.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        this.root = root;
        this.algorithm = algorithm;
        root.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        return this;
    }

    /** Draws the root, scaled down, into a bitmap the size of this view and blurs it. */
    private void capture() {
        if (root == null || getWidth() == 0 || getHeight() == 0) return;
        int w = Math.max(1, getWidth() / SCALE), h = Math.max(1, getHeight() / SCALE);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect mine = new Rect();
        getDrawingRect(mine);
        root.offsetDescendantRectToMyCoords(this, mine);
        canvas.scale(1f / SCALE, 1f / SCALE);
        canvas.translate(-mine.left, -mine.top);
        capturing = true;
        try {
            if (frameClearDrawable != null) {
                frameClearDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
                frameClearDrawable.draw(canvas);
            }
            root.draw(canvas);
        } finally {
            capturing = false;
        }
        blurred = algorithm.blur(bitmap, radius / SCALE);
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) return;
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurred != null) {
            canvas.drawBitmap(blurred, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (root != null) root.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }
}
