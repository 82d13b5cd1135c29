package com.syvonix.lib.applet.api;

import android.webkit.ValueCallback;

import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.config.AppConfig;
import com.syvonix.lib.applet.interfaces.ICallback;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.main.host.Host;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;


/**
 * For the API tests: the host of an applet in a started FinAppHomeActivity, keeping the events its
 * modules send to the applet's service script, and the answers of the calls made through it.
 */
public class ServiceHost extends Host {

    /** name, then the event's data as JSON. */
    public final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

    public ServiceHost(String appId) {
        this(Robolectric.buildActivity(FinAppHomeActivity.class).setup().get(), appId);
    }

    private ServiceHost(FinAppHomeActivity activity, String appId) {
        super(activity, info(appId), false, false, null, null);
        onAppConfigLoaded(new AppConfig(appId, "store", "1.0"));
    }

    private static FinAppInfo info(String appId) {
        FinAppInfo info = new FinAppInfo();
        info.setAppId(appId);
        return info;
    }

    /** The next event of that name the modules sent, waiting up to 5 s for it. */
    public JSONObject nextEvent(String name) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        Object[] event;
        while ((event = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (event[0].equals(name)) {
                return new JSONObject((String) event[1]);
            }
        }
        throw new AssertionError("no " + name + " event");
    }

    @Override
    public void sendToServiceJSBridge(String name, String data, Integer type, ValueCallback<String> callback) {
        events.add(new Object[] {name, data});
    }

    @Override public void launchApplet(FinAppInfo finAppInfo) { }
    @Override public void setAppletClosed(boolean removeImmediately) { }
    @Override public void moveTaskToFront() { }
    @Override public void restartApplet(String newSessionId, String pagePath, String query) { }

    /** The answer of one call. */
    public static class Answer implements ICallback {
        public volatile JSONObject success;
        public volatile JSONObject failure;

        @Override public void onSuccess(JSONObject result) { success = result; }

        @Override public void onFail(JSONObject result) { failure = result; }
    }
}
