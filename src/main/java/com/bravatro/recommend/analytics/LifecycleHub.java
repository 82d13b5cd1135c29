/*
 * An eagerly created singleton that builds one LifecycleDispatcher in its private constructor, so
 * every getInstance caller shares that dispatcher.
 */
package com.bravatro.recommend.analytics;

public class LifecycleHub {

    private static LifecycleHub instance = new LifecycleHub();
    private LifecycleDispatcher dispatcher;

    private LifecycleHub() {
        dispatcher = new LifecycleDispatcher();
    }

    public static LifecycleHub getInstance() {
        return instance;
    }

    public LifecycleDispatcher getDispatcher() {
        return dispatcher;
    }

}
