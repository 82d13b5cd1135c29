package com.syvonix.lib.applet.api.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.api.ApisManager;
import com.syvonix.lib.applet.api.ServiceHost;
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider;
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** request, downloadFile, uploadFile and taskAbort as the applet's service sends them, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkApisTest {

    private final MockWebServer server = new MockWebServer();
    private ServiceHost host;
    private ApisManager apis;

    @Before
    public void setUp() throws Exception {
        server.start();
        host = new ServiceHost("netApp");
        apis = host.getApisManager();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ServiceHost.Answer call(String event, JSONObject params) {
        ServiceHost.Answer answer = new ServiceHost.Answer();
        apis.invoke(event, params.toString(), answer);
        return answer;
    }

    private static ServiceHost.Answer done(ServiceHost.Answer answer) throws InterruptedException {
        TestApplets.waitFor(() -> answer.success != null || answer.failure != null);
        return answer;
    }

    @Test
    public void requestGetsTheBodyAndHeadersAndSendsItsOwn() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":1}").setHeader("X-Reply", "yes"));

        ServiceHost.Answer answer = done(call("request", new JSONObject().put("url", server.url("/data").toString())
                .put("method", "POST").put("data", "{\"q\":2}").put("taskId", "r1")
                .put("header", new JSONObject().put("X-Asked", "a").put("content-type", "application/json"))));

        assertNull(answer.failure);
        assertEquals(200, answer.success.getInt("statusCode"));
        assertEquals("{\"ok\":1}", answer.success.getString("data"));
        assertEquals("yes", answer.success.getJSONObject("header").getString("X-Reply"));
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST /data", sent.getMethod() + " " + sent.getPath());
        assertEquals("a", sent.getHeader("X-Asked"));
        assertEquals("{\"q\":2}", sent.getBody().readUtf8());
        assertEquals(200, host.nextEvent("onTaskHeadersReceived").getInt("statusCode"));
    }

    @Test
    public void aDownloadedFileLandsInTheTempDirAndUploads() throws Exception {
        server.enqueue(new MockResponse().setBody("file body"));
        ServiceHost.Answer download = done(call("downloadFile", new JSONObject()
                .put("url", server.url("/files/a.txt").toString()).put("taskId", "d1")));

        assertNull(download.failure);
        String path = download.success.getString("tempFilePath");
        File file = new File(AbsAppletDirProvider.convertFinFilePath(host.getActivity(), host.getAppConfig(), path));
        File tempDir = AppletTempDirProvider.createByAppConfig(host.getActivity(), host.getAppConfig()).getDirForWrite();
        assertEquals(tempDir, file.getParentFile());
        assertEquals("file body", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        server.takeRequest();

        server.enqueue(new MockResponse().setBody("stored"));
        ServiceHost.Answer upload = done(call("uploadFile", new JSONObject().put("url", server.url("/up").toString())
                .put("filePath", path).put("name", "doc").put("taskId", "u1")
                .put("formData", new JSONObject().put("note", "n1"))));

        assertNull(upload.failure);
        assertEquals("stored", upload.success.getString("data"));
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("name=\"doc\"; filename=\"" + file.getName() + "\""));
        assertTrue(body, body.contains("file body"));
        assertTrue(body, body.contains("name=\"note\"") && body.contains("n1"));
    }

    @Test
    public void aFilePathInTheAppsOwnStorageOutsideTheAppletIsNotUploaded() throws Exception {
        File notes = new File(host.getActivity().getFilesDir(), "notes.txt");
        Files.write(notes.toPath(), "the app's own".getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setBody("stored"));

        ServiceHost.Answer upload = done(call("uploadFile", new JSONObject().put("url", server.url("/up").toString())
                .put("filePath", "file:" + notes.getAbsolutePath()).put("name", "doc").put("taskId", "u2")));

        assertNull(upload.success);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void taskAbortEndsASlowRequest() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        ServiceHost.Answer answer = call("request", new JSONObject().put("url", server.url("/slow").toString())
                .put("taskId", "slow1"));
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));

        call("taskAbort", new JSONObject().put("type", "request").put("taskId", "slow1"));

        done(answer);
        assertNull(answer.success);
        assertTrue(answer.failure.toString(), answer.failure.toString().contains("abort"));
    }

    @Test
    public void aCellularOnlyRequestOverWifiHoldsTheCellularNetworkUntilItIsAnswered() throws Exception {
        ConnectivityManager manager = host.getActivity().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        Network cellular = manager.getActiveNetwork();
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        AtomicBoolean heldWhileServed = new AtomicBoolean();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                heldWhileServed.set(!connectivity.getNetworkCallbacks().isEmpty());
                return new MockResponse().setBody("over cellular");
            }
        });

        ServiceHost.Answer answer = call("request", new JSONObject().put("url", server.url("/cell").toString())
                .put("forceCellularNetwork", true));
        TestApplets.waitFor(() -> !connectivity.getNetworkCallbacks().isEmpty());
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(connectivity.getNetworkCallbacks())) {
            callback.onAvailable(cellular);
        }

        assertEquals("over cellular", done(answer).success.getString("data"));
        assertTrue(heldWhileServed.get());
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }
}
