package com.syvonix.lib.applet.api.worker;

import static org.junit.Assert.assertEquals;

import android.webkit.ValueCallback;

import com.syvonix.lib.applet.api.ApisManager;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.main.AppDataSource;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.main.FinAppletContainer;
import com.syvonix.lib.applet.main.host.Host;
import com.syvonix.lib.applet.service.AppService;
import com.syvonix.lib.applet.service.AppServiceTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class WorkerModuleTest {

    /** Hands what the host sends to the service script on to the service, as the applet's host does. */
    static class ServiceHost extends Host {
        AppService service;

        ServiceHost(FinAppHomeActivity activity, FinAppInfo info) {
            super(activity, info, false, false, null, null);
        }

        @Override
        public void sendToServiceJSBridge(String name, String data, Integer type, ValueCallback<String> callback) {
            service.subscribeHandler(name, data, type);
        }

        @Override public void launchApplet(FinAppInfo finAppInfo) { }
        @Override public void setAppletClosed(boolean removeImmediately) { }
        @Override public void moveTaskToFront() { }
        @Override public void restartApplet(String newSessionId, String pagePath, String query) { }
    }

    @Rule
    public TemporaryFolder dirs = new TemporaryFolder();

    @Test
    public void workerAnswersTheServicesMessage() throws Exception {
        File framework = dirs.newFolder("framework");
        File app = dirs.newFolder("app");
        AppServiceTest.write(new File(framework, "service.js"), AppServiceTest.SERVICE_JS
                + "ServiceJSBridge.subscribeHandler = function (event, data) {\n"
                + "  if (event === 'onWorkerMessage') ServiceJSBridge.publish('workerReplied', data);\n"
                + "};\n");
        new File(app, "workers").mkdirs();
        AppServiceTest.write(new File(app, "workers/index.js"),
                "worker.onMessage(function (message) { worker.postMessage({reply: message.text + ' pong'}); });\n");
        AppServiceTest.write(new File(app, "appservice.app.js"),
                "ServiceJSBridge.invoke('createWorker', {workerId: 3, source: 'workers/index.js'}, function (created) {\n"
                        + "  ServiceJSBridge.invoke('postWorkerMessage', {workerId: 3, text: 'ping'}, function (posted) {});\n"
                        + "});\n");
        FinAppHomeActivity activity = Robolectric.buildActivity(FinAppHomeActivity.class).setup().get();
        FinAppInfo info = new FinAppInfo();
        info.setAppId("app1");
        activity.finAppletContainer = new FinAppletContainer(new AppDataSource(activity, info, framework, app), false, true,
                new FinAppletContainer.LoaderManager(() -> { }));
        ServiceHost host = new ServiceHost(activity, info);
        ApisManager apis = new ApisManager();
        apis.registerApi(new WorkerModule(host));
        List<String[]> events = new ArrayList<>();
        host.service = new AppService(activity, (event, params, ids) -> events.add(new String[]{event, params}), apis);

        host.service.loadService();
        AppServiceTest.waitFor(() -> !events.isEmpty());

        assertEquals("workerReplied", events.get(0)[0]);
        JSONObject reply = new JSONObject(events.get(0)[1]);
        assertEquals(3, reply.getInt("workerId"));
        assertEquals("ping pong", reply.getString("reply"));
        apis.onDestroy();
        host.service.getJsEngine().onDestroy();
    }
}
