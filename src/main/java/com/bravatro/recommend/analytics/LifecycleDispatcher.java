/*
 * Fans out each Android activity lifecycle callback to a set of LifecycleListener objects, so one
 * ActivityLifecycleCallbacks instance can serve several consumers. Every override has the same
 * shape: loop over the set, pass the arguments through unchanged, and log any Exception through
 * ErrorLogger before moving on to the next listener. No state is kept besides the listener set,
 * and events reach listeners in whatever order the platform delivers them.
 */
package com.bravatro.recommend.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bravatro.recommend.analytics.util.ErrorLogger;

import java.util.HashSet;
import java.util.Set;

// Forwards every lifecycle event to all registered listeners; a failing listener does not stop the others.
public class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * A HashSet, so a listener equal to one already held is kept only once, and the order in which
     * listeners are called is unspecified.
     */
    private final Set<LifecycleListener> callbacks = new HashSet<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (LifecycleListener listener : callbacks) {
            // The catch sits inside the loop rather than around it, which is what lets the
            // remaining listeners still get the event; Errors are not caught and would end the
            // loop.
            try {
                listener.onActivityCreated(activity, savedInstanceState);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleListener listener : callbacks) {
            try {
                listener.onActivityDestroyed(activity);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleListener listener : callbacks) {
            try {
                listener.onActivityPaused(activity);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleListener listener : callbacks) {
            try {
                listener.onActivityResumed(activity);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (LifecycleListener listener : callbacks) {
            try {
                listener.onActivitySaveInstanceState(activity, outState);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (LifecycleListener listener : callbacks) {
            try {
                listener.onActivityStarted(activity);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleListener listener : callbacks) {
            try {
                listener.onActivityStopped(activity);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    /**
     * This marker subtype adds no methods, so a listener implements the platform callbacks
     * directly and the dispatcher maps each event one-to-one.
     */
    public interface LifecycleListener extends Application.ActivityLifecycleCallbacks {
    }
}
