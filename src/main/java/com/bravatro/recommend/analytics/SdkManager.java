/*
 * Manages analytics for one application. Instances live in a static map keyed by application
 * context, and initialize creates one: it starts a queue worker thread, prepares PreferenceStore
 * and builds the EventSender. track and trackRaw encrypt properties on the caller's thread and
 * then send them through TaskExecutor. getInstance returns an instance from the map, or a new bare
 * one with no sender or executor when the map is empty. ConfigOptions is a static field, so the
 * options of the last manager constructed serve every instance.
 */
package com.bravatro.recommend.analytics;

import android.app.Activity;
import android.content.Context;

import com.bravatro.recommend.core.info.DistinctIdStore;
import com.bravatro.recommend.analytics.task.EventQueueWorker;
import com.bravatro.recommend.analytics.task.EventSender;
import com.bravatro.recommend.analytics.task.TaskExecutor;
import com.bravatro.recommend.analytics.util.ErrorLogger;
import com.bravatro.recommend.analytics.util.RequestEncryptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SdkManager {

    protected SdkOptions options;
    protected TaskExecutor executor;
    protected EventSender sender;
    protected AnalyticsConfig analyticsConfig;
    protected EventQueueWorker worker;
    /**
     * Keyed by application context, so every Activity of one app shares an instance; guarded by
     * synchronizing on the map itself.
     */
    protected static final Map<Context, SdkManager> instances = new HashMap<>();

    /**
     * 调整 SDK 内部 debug 信息
     */
    @SuppressWarnings("unused")
    public enum DebugMode {
        DEBUG_OFF(false, false),

        DEBUG_ONLY(true, false),

        DEBUG_AND_TRACK(true, true);

        private final boolean debugEnabled;

        DebugMode(boolean debugEnabled, boolean trackEnabled) {
            this.debugEnabled = debugEnabled;
        }
    }

    /**
     * A null context yields a fresh, unregistered manager with no sender or executor. Otherwise
     * the first call for an app creates and registers the instance; later calls return it and
     * ignore their options and debug mode.
     */
    private static SdkManager getOrCreate(Context context, DebugMode debugMode, ConfigOptions configOptions) {
        if (context == null) {
            return new SdkManager();
        }

        synchronized (instances) {
            Context appContext = context.getApplicationContext();
            SdkManager instance = instances.get(appContext);
            if (instance == null) {
                instance = new SdkManager(appContext, configOptions, debugMode);
                instances.put(appContext, instance);
                // The lifecycle hook runs only when creation came from an Activity.
                if (context instanceof Activity) {
                    instance.initLifecycle((Activity) context);
                }
            }

            return instance;
        }
    }
    private  static SdkManager getAnyInstance() {
        synchronized (instances) {
            // If several application contexts are mapped, HashMap iteration order decides which
            // instance is returned.
            if (instances.size() > 0) {
                Iterator<SdkManager> it = instances.values().iterator();
                if (it.hasNext()) {
                    return it.next();
                }
            }
            // The fallback is not stored, so each call made before initialization returns a
            // different bare instance.
            return new SdkManager();
        }
    }
    public static SdkManager getInstance() {
        return getAnyInstance();
    }
    protected static ConfigOptions configOptions;

    public static ConfigOptions getConfigOptions() {
        return configOptions;
    }

    public static void initialize(Context context, ConfigOptions configOptions) {
        if (context == null || configOptions == null) {
            throw new NullPointerException("Context、SAConfigOptions can not be null");
        }
        getOrCreate(context, DebugMode.DEBUG_OFF, configOptions);
    }

    SdkManager(Context context, ConfigOptions configOptions, DebugMode debugMode) {
        options = new SdkOptions();
        options.context = context.getApplicationContext();
        // Writes the static field, so these options become shared by every instance.
        this.configOptions = configOptions;
        ErrorLogger.setEnabled(debugMode.debugEnabled);
        // A failure during setup is only logged, which can leave executor, worker or sender null.
        try {
            executor = TaskExecutor.getInstance();
            worker = new EventQueueWorker();
            // The first worker thread starts here; startWorker starts another only when this one
            // is missing or finished.
            new Thread(worker, "SA.TaskQueueThread").start();

            PreferenceStore.init(context, "analytics_file");

            new DistinctIdStore(context);

            sender = EventSender.create(context, this, options);
        } catch (Throwable e) {
            ErrorLogger.info("RH.ExampleAnalyticsSDK", e.getMessage());
        }


    }

    public String getProjectId() {
        return configOptions.projectId;
    }

    SdkManager() {
    }

    protected void initLifecycle(Activity activity) {
        // Create and start are dispatched for the initializing activity only when analyticsConfig
        // is set.
        if (analyticsConfig != null) {
            LifecycleHub.getInstance().getDispatcher().onActivityCreated(activity, null);
            LifecycleHub.getInstance().getDispatcher().onActivityStarted(activity);
        }
        ErrorLogger.info("RH.ExampleAnalyticsSDK", "SDK init success by：" + activity.getClass().getName());
    }



    public void flush() {
        try {
            // Exceptions from the sender, including one from a null sender, are logged, not
            // thrown.
            sender.flush();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
    public int getTimeout() {
        return configOptions.timeout;
    }

    public String getVersion() {
        return "1.0.0";
    }
    /**
     * 追踪 track 事件
     *
     * @param eventId 事件ID
     * @param eventName    事件名称
     * @param properties 事件的属性
     */
    public  void track(final String eventId, final String eventName, JSONObject properties) {
        try {
            // Encryption runs on the calling thread, and only the send is queued; the task
            // captures the value encrypt returned.
            final JSONObject upload = RequestEncryptor.encrypt(properties);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        sender.send(eventId, eventName, upload);
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
    /**
     * Unlike track, a failure in encryption or scheduling is not caught here and reaches the
     * caller.
     */
    public  void trackRaw( final String uri, JSONObject properties) {
        final JSONObject upload = RequestEncryptor.encrypt(properties);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sender.sendRaw(uri, upload);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        });
    }
    public boolean isTrackEnabled() {
         return configOptions.enabled;
    }

    /**
     * Starts a new worker only when there is none or the current one reports finished; this thread
     * gets the default name.
     */
    public void startWorker() {
        if (worker == null || worker.isFinished()) {
            worker = new EventQueueWorker();
            new Thread(worker).start();
            ErrorLogger.info("RH.ExampleAnalyticsSDK", "Data collection thread has been started");
        }
    }
}
