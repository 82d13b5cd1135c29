// Stand-in for BlurView's BlurAlgorithm (not served): blurs a bitmap.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** The blurred image; may be the given bitmap, blurred in place. */
    Bitmap blur(Bitmap bitmap, float radius);
}
