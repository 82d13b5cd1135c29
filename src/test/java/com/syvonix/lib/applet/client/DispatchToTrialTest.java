package com.syvonix.lib.applet.client;

import static com.syvonix.lib.applet.TestApplets.storeConfig;
import static com.syvonix.lib.applet.TestApplets.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.model.StartAppletDecryptInfo;
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback;
import com.syvonix.lib.applet.modules.store.FinStore;
import com.syvonix.lib.applet.sdk.api.request.DecryptFinAppletRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class DispatchToTrialTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void aTrialStartFetchesTheTrialVersionAndOpensItAtThePageAsked() throws Exception {
        rule.server.addApplet("{\"id\":\"t1\",\"name\":\"Trial\",\"version\":\"0.9.0\",\"sequence\":4,\"appletType\":\"trial\"}",
                TestApplets.applet("pages/index/index", "").zip(TestApplets.packagePassword("t1")));
        String[] started = {null};
        String[] error = {null};
        dispatch("t1", new FinSimpleCallback<String>() {
            @Override
            public void onSuccess(String appId) {
                started[0] = appId;
            }

            @Override
            public void onError(int code, String message) {
                error[0] = message;
            }
        });
        waitFor(() -> started[0] != null || error[0] != null);

        assertNull(error[0]);
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(FinAppHomeActivity.class.getName(), intent.getComponent().getClassName());
        JsonObject info = JsonParser.parseString(intent.getStringExtra("finAppInfo")).getAsJsonObject();
        assertEquals("trial", info.get("appType").getAsString());
        assertEquals("0.9.0", info.get("appVersion").getAsString());
        assertEquals("pages/other/other", info.getAsJsonObject("startParams").get("pageURL").getAsString());
    }

    @Test
    public void aTrialThatTheStoreDoesNotHaveEndsInItsError() throws Exception {
        String[] error = {null};
        dispatch("nope", new FinSimpleCallback<String>() {
            @Override
            public void onError(int code, String message) {
                error[0] = code + " " + message;
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals("404 applet nope (trial) not found", error[0]);
    }

    private void dispatch(String appId, FinSimpleCallback<String> callback) {
        FinAppConfig config = new FinAppConfig();
        FinStore store = new FinStore(application, config, storeConfig(rule.server));
        DecryptFinAppletRequest request = new DecryptFinAppletRequest(appId, "trial",
                Collections.singletonMap("path", "pages/other/other"), false, false);
        new DispatchToTrialCallback(FinAppClient.getAppletApiManager(), null, application, request.toFinAppInfo(), request,
                callback, appId, store, appId, new StartAppletDecryptInfo(0, "sign")).invoke(true);
    }
}
