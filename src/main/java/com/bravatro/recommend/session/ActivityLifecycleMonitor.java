/*
 * Receives activity lifecycle callbacks for the whole app and rebroadcasts them to
 * java.util.Observer instances as integer codes. A started-activity counter turns the first start
 * into code 8 and the last stop into code 9. Pause and resume also post 600 ms runnables on a
 * main-thread handler. These send code 1 after a pause that no resume interrupts, and code 0 after
 * the first resume since such an idle pause. init registers the callbacks and creates that
 * handler.
 */
package com.bravatro.recommend.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Observable;

public class ActivityLifecycleMonitor extends Observable implements Application.ActivityLifecycleCallbacks {
    private Handler handler = null;
    private Activity currentActivity = null;
    private Activity topActivity = null;
    /**
     * Number of started but not yet stopped activities. Moving from 0 to 1 sends code 8, and
     * moving back to 0 sends code 9.
     */
    private int startedCount = 0;
    private boolean paused = false;
    private boolean wasResumed = false;
    /**
     * Key of the activity that last produced code 2, so resuming the same instance again does not
     * repeat that code.
     */
    private String lastActivityKey = null;
    private Runnable pendingRunnable = null;

    private String activityKey(Activity activity) {
        // The key is the class name followed by the hashCode digits, so two instances of one class
        // get different keys unless their hash codes match.
        return activity.getClass().getName() + activity.hashCode();
    }

    private ActivityLifecycleMonitor() {
    }

    public static ActivityLifecycleMonitor getInstance() {
        return SingletonHolder.instance;
    }

    public Activity getTopActivity() {
        return this.topActivity;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public void init(Application application) {
        if (application != null) {
            // Unregistering first stops a repeated init from registering the callbacks twice.
            application.unregisterActivityLifecycleCallbacks(this);
            application.registerActivityLifecycleCallbacks(this);
        }

        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void notifyObservers(Object arg) {
        // Observable delivers only after setChanged, so every call here reaches the observers,
        // even when the same code repeats.
        this.setChanged();
        super.notifyObservers(arg);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.currentActivity = activity;
        this.topActivity = activity;
        this.notifyObservers(3);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activityKey(activity).equals(this.lastActivityKey)) {
            this.lastActivityKey = null;
        }

        if (this.topActivity == activity) {
            this.topActivity = null;
        }

        if (this.currentActivity == activity) {
            // currentActivity falls back to topActivity, which is null if the destroyed activity
            // was also the top one.
            this.currentActivity = this.topActivity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.currentActivity = activity;
        this.notifyObservers(4);
        this.paused = true;
        // Cancels the previous pending runnable. If that was a resume runnable, its code 0 is
        // never sent and wasResumed stays true.
        if (this.pendingRunnable != null) {
            this.handler.removeCallbacks(this.pendingRunnable);
        }

        // The activity is held weakly so the 600 ms delay does not keep a finished activity alive.
        // If it has been collected, the event is dropped.
        final WeakReference activityRef = new WeakReference(activity);
        this.pendingRunnable = new Runnable() {
            public void run() {
                // paused is still true only if no resume arrived during the 600 ms. Clearing
                // wasResumed makes the next resume count as a first resume, which enables code 0
                // again.
                if (ActivityLifecycleMonitor.this.wasResumed && ActivityLifecycleMonitor.this.paused) {
                    ActivityLifecycleMonitor.this.wasResumed = false;
                    Activity target = (Activity)activityRef.get();
                    if (target == null) {
                        return;
                    }

                    ActivityLifecycleMonitor.this.notifyObservers(1);
                }

            }
        };
        this.handler.postDelayed(this.pendingRunnable, 600L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        this.topActivity = activity;
        this.notifyObservers(5);
        this.paused = false;
        // Captured before wasResumed is set on the next line. It is true only on the first resume
        // since startup or since the last idle pause.
        final boolean firstResume = !this.wasResumed;
        this.wasResumed = true;
        String key = this.activityKey(activity);
        if (!key.equals(this.lastActivityKey)) {
            this.notifyObservers(2);
            this.lastActivityKey = key;
        }

        final WeakReference activityRef = new WeakReference(activity);
        // The earlier pause runnable is not removed here. When it runs, paused is false, so it
        // sends nothing.
        this.pendingRunnable = new Runnable() {
            public void run() {
                if (firstResume) {
                    Activity target = (Activity)activityRef.get();
                    if (target == null) {
                        return;
                    }

                    ActivityLifecycleMonitor.this.notifyObservers(0);
                }

            }
        };
        this.handler.postDelayed(this.pendingRunnable, 600L);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
        this.topActivity = activity;
        this.notifyObservers(6);
        // Checked before the increment, so code 8 is sent only on the move from 0 to 1 started
        // activities.
        if (this.startedCount == 0) {
            this.notifyObservers(8);
        }

        ++this.startedCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.currentActivity = activity;
        this.notifyObservers(7);
        --this.startedCount;
        if (this.startedCount == 0) {
            this.notifyObservers(9);
        }

    }

    private static class SingletonHolder {
        /**
         * Created when getInstance first loads the holder class, so all callers share one monitor.
         */
        private static ActivityLifecycleMonitor instance = new ActivityLifecycleMonitor();
    }
}
