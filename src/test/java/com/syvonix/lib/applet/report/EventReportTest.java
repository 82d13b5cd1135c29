package com.syvonix.lib.applet.report;

import static com.syvonix.lib.applet.TestApplets.storeConfig;
import static com.syvonix.lib.applet.TestApplets.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.modules.common.EventRecordersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void startEventsWaitInTheLocalStoreUntilTheThresholdAndThenGoToTheStore() throws Exception {
        rule.server.add("reportConfig", "{\"reportable\":true,\"reportCountThreshold\":2,\"reportInterval\":3600,"
                + "\"reportMsgSizeThreshold\":10,\"reportMsgTypes\":[\"applet_start\"]}");
        FinStoreConfig store = storeConfig(rule.server);
        FinAppConfig config = new FinAppConfig();
        config.setUserId("u1");
        config.setFinStoreConfigs(Collections.singletonList(store));
        Application application = RuntimeEnvironment.getApplication();
        FinAppClient.init(application, config);
        EventReporter recorder = EventRecordersKt.getEventRecorder();
        String api = store.getApiServer();

        recorder.recordPageShow("app1", "1.0.0", 1, false, "1.0.0", "org1", api, "p1", "pages/index/index", 1L);
        recorder.recordAppletStart("app1", "1.0.0", 1, false, "1.0.0", "org1", api, 10L, "", 2L, "cold", "pages/index/index");
        waitFor(() -> stored(recorder, api) == 1);
        assertTrue(rule.server.records("reportEvents").isEmpty());

        recorder.recordAppletStart("app1", "1.0.0", 1, false, "1.0.0", "org1", api, 12L, "", 3L, "hot", "pages/index/index");
        waitFor(() -> rule.server.records("reportEvents").size() == 2);
        waitFor(() -> stored(recorder, api) == 0);
        JsonObject sent = rule.server.records("reportEvents").get(1).getAsJsonObject();
        assertEquals("applet_start", sent.get("event_code").getAsString());
        assertEquals("app1", sent.get("applet_id").getAsString());
        assertEquals("hot", sent.getAsJsonObject("payload").get("start_type").getAsString());
    }

    private static int stored(EventReporter recorder, String api) {
        return recorder.queryEvents(api, 10) == null ? 0 : recorder.queryEvents(api, 10).size();
    }
}
