/*
 * Loads the Barlow SemiBold font from the app's assets on first request and keeps it in a static
 * field for all later calls.
 */
package com.bravatro.recommend.views.customTextView;

import android.content.Context;
import android.graphics.Typeface;

public class BarlowSemiBoldTypefaces {
    private static String fontPath = "fonts/Barlow-SemiBold.ttf";
    private static Typeface typeface = null;

    public static Typeface getTypeface(Context context) {
        // Only the first call's Context is used to read assets; later Contexts are ignored.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        }
        return typeface;
    }
}
