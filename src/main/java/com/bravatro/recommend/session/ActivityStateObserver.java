/*
 * Base Observer for ActivityLifecycleMonitor that maps its integer codes to callbacks. Codes 0 and
 * 1 go to the delayed resume and idle-pause hooks, 2 to an activity change, 3 to 7 to the plain
 * lifecycle hooks, and 8 and 9 to the abstract foreground and background methods. Subclasses must
 * implement the last two, while every other hook is empty and optional.
 */
package com.bravatro.recommend.session;

import android.app.Activity;

import java.util.Observable;
import java.util.Observer;

public abstract class ActivityStateObserver implements Observer {
    public abstract void onAppForeground();

    public abstract void onAppBackground();

    @Override
    public void update(Observable observable, Object arg) {
        // Any throwable is printed and swallowed here. That includes a ClassCastException from
        // another Observable, a non-Integer arg, or an unboxing failure on a null arg. Because
        // nothing propagates, an exception here does not interrupt the monitor's loop over its
        // other observers.
        try {
            ActivityLifecycleMonitor monitor = (ActivityLifecycleMonitor)observable;
            int event = (Integer)arg;
            // Each event uses the monitor's current activity, which is null once the top activity
            // is destroyed. While it is null, every event is skipped, including 8 and 9.
            Activity activity = monitor.getCurrentActivity();
            // Codes outside 0 to 9 match no case and do nothing.
            switch(event) {
                case 0:
                    if (activity != null) {
                        this.onResumeDelayed(activity);
                    }
                    break;
                case 1:
                    if (activity != null) {
                        this.onPauseIdle(activity);
                    }
                    break;
                case 2:
                    if (activity != null) {
                        this.onActivityChanged(activity);
                    }
                    break;
                case 3:
                    if (activity != null) {
                        this.onCreated(activity);
                    }
                    break;
                case 4:
                    if (activity != null) {
                        this.onPaused(activity);
                    }
                    break;
                case 5:
                    if (activity != null) {
                        this.onResumed(activity);
                    }
                    break;
                case 6:
                    if (activity != null) {
                        this.onStarted(activity);
                    }
                    break;
                case 7:
                    if (activity != null) {
                        this.onStopped(activity);
                    }
                    break;
                case 8:
                    if (activity != null) {
                        this.onAppForeground();
                    }
                    break;
                case 9:
                    if (activity != null) {
                        this.onAppBackground();
                    }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void onResumeDelayed(Activity activity) {
    }

    public void onPauseIdle(Activity activity) {
    }

    public void onActivityChanged(Activity activity) {
    }

    /**
     * These hooks are package-private, so only subclasses in this package can override them; the
     * three hooks above are public.
     */
    void onCreated(Activity activity) {
    }

    void onPaused(Activity activity) {
    }

    void onResumed(Activity activity) {
    }

    void onStarted(Activity activity) {
    }

    void onStopped(Activity activity) {
    }
}
