package com.syvonix.lib.applet.utils;

/**
 * The outcome of ZipUtils.unzip. Java, so that Kotlin implementations may take the message as
 * nullable or not.
 */
public interface UnzipCallback {

    void onSuccess();

    void onFailure(String message);
}
