package com.syvonix.lib.applet.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Handler;
import android.os.HandlerThread;

import com.eclipsesource.v8.V8;
import com.syvonix.lib.applet.debugger.remote.RemoteDebugManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

@RunWith(RobolectricTestRunner.class)
public class DebuggerHubTest {

    @Test
    public void hubAnswersDevToolsOverTheChannel() throws Exception {
        try (DevToolsChannel channel = new DevToolsChannel()) {
            BlockingQueue<String> received = channel.received;
            // The runtime and its thread, attached the way the debugger engine attaches them.
            V8 v8 = V8.createV8Runtime();
            v8.executeScript("var answer = 6 * 7;");
            HandlerThread thread = new HandlerThread("v8Thread");
            thread.start();
            Handler v8Handler = new Handler(thread.getLooper());
            V8Messenger messenger = new V8Messenger(v8, null);
            DebuggerHub.initialize(new ScriptSourceProvider() {
                @Override
                public Collection<String> getNames() {
                    return Collections.singletonList("app-service.js");
                }
            });
            DebuggerHub.INSTANCE.attachMessenger(messenger, v8Handler);

            RemoteDebugManager.INSTANCE.connect(RuntimeEnvironment.getApplication(), "channel-1", channel.url());
            JSONObject join = new JSONObject(received.poll(10, TimeUnit.SECONDS));
            assertEquals("connectToChannel", join.getJSONObject("data").getString("action"));
            assertEquals("channel-1", join.getJSONObject("data").getString("channelId"));
            WebSocket socket = channel.devTools.poll(10, TimeUnit.SECONDS);
            assertNotNull(socket);

            socket.send("{\"id\":7,\"method\":\"Runtime.evaluate\",\"params\":{\"expression\":\"answer + 1\"}}");
            JSONObject evaluated = new JSONObject(received.poll(10, TimeUnit.SECONDS));
            assertEquals(7, evaluated.getInt("id"));
            JSONObject value = evaluated.getJSONObject("result").getJSONObject("result");
            assertEquals("number", value.getString("type"));
            assertEquals(43, value.getInt("value"));

            socket.send("{\"id\":8,\"method\":\"Runtime.evaluate\",\"params\":{\"expression\":\"missing.x\"}}");
            JSONObject failed = new JSONObject(received.poll(10, TimeUnit.SECONDS));
            assertEquals(8, failed.getInt("id"));
            assertNotNull(failed.getJSONObject("result").getJSONObject("exceptionDetails").getString("text"));

            socket.send("{\"id\":9,\"method\":\"Debugger.setBreakpointByUrl\",\"params\":{\"url\":\"" + AppUrlKt.addPrefix("app-service.js")
                    + "\",\"lineNumber\":3,\"columnNumber\":0}}");
            JSONObject breakpoint = new JSONObject(received.poll(10, TimeUnit.SECONDS));
            assertEquals(9, breakpoint.getInt("id"));
            assertEquals("1:3:0:app-service.js", breakpoint.getJSONObject("result").getString("breakpointId"));
            thread.quitSafely();
        }
    }
}
