// Stand-in for android-gif-drawable's GifImageView: the served library decodes through a native
// library built for Android devices only, which this host can't load (its first image set from a
// resource threw ExceptionInInitializerError), so this view hands its images on to the framework's
// ImageView; the callers use only ImageView members.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
