package com.syvonix.lib.applet.interfaces;

/**
 * The outcome of a longer runtime job (download, unzip, upload...): progress, then success with its
 * result or an error with its code. Java, so that Kotlin implementations may take the result as
 * nullable or not, as the runtime's callers do.
 */
public interface FinCallback<T> {

    void onSuccess(T result);

    void onError(int code, String error);

    void onProgress(int current, String message);
}
