package com.syvonix.lib.applet.ipc;

import android.graphics.Bitmap;

/** Receives the picture an applet's host took of its screen. */
public interface CapturePictureCallback {

    void onCaptured(Bitmap bitmap);
}
