package com.syvonix.lib.applet.modules.callback;

import com.syvonix.lib.applet.interfaces.FinCallback;

/**
 * A FinCallback whose subclasses override only the outcomes they handle.
 */
public abstract class FinSimpleCallback<T> implements FinCallback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(int current, String message) {
    }
}
