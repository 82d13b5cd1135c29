package com.bravatro.recommend.finclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.KocApplication;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppProcessClient;
import com.syvonix.lib.applet.interfaces.ICallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import stubserver.StubServerRule;

/**
 * The app's APIs offered to mini-programs, as the app registers them when it starts the runtime
 * and as a mini-program's call arrives at the runtime's ApisManager.
 */
@RunWith(RobolectricTestRunner.class)
public class FinClipBridgeTest {
    @Rule
    public StubServerRule backend = new StubServerRule();
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    /** What the runtime hands back to the mini-program. */
    private static class Answer implements ICallback {
        JSONObject result;

        @Override
        public void onSuccess(JSONObject result) {
            this.result = result;
        }

        @Override
        public void onFail(JSONObject result) {
            this.result = result;
        }
    }

    @After
    public void settle() {
        Screens.settle();
        FinAppProcessClient.setAppletProcessActivity(null);
    }

    private static void startRuntime() {
        // what the splash screen does once the privacy prompt is accepted
        ((KocApplication) RuntimeEnvironment.getApplication()).initSdks();
        // the applet host in front
        FinAppProcessClient.setAppletProcessActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void aPickedImageIsUploadedAndItsUrlComesBack() throws Exception {
        startRuntime();
        File photo = files.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Answer answer = new Answer();
        Screens.pick(() -> FinAppClient.getExtensionApiManager().invoke("rh_chooseMedia",
                "{\"mediaType\":[\"image\"],\"sourceType\":[\"album\"],\"count\":1}", answer), photo);
        Screens.waitFor(() -> answer.result != null);

        assertTrue(answer.result.toString(), answer.result.getBoolean("success"));
        String url = answer.result.getJSONObject("result").getJSONArray("fileList").getJSONObject(0).getString("url");
        HttpResponse<byte[]> stored = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, stored.statusCode());
        assertEquals(Files.size(photo.toPath()), stored.body().length);
    }

    @Test
    public void storageWrittenByOneCallIsReadByTheOthers() throws Exception {
        startRuntime();
        Answer set = new Answer();
        FinAppClient.getExtensionApiManager().invoke("rh_setStorageAsync", "{\"key\":\"draft\",\"value\":\"周末探店\"}", set);
        // the synchronous API (FinClipStorageApi) reads what the asynchronous one (FinAppBridgeApi) wrote
        JSONObject sync = new JSONObject(FinAppClient.getExtensionApiManager().invokeSync("rh_getStorage", "{\"key\":\"draft\"}"));
        assertEquals("周末探店", sync.get("result"));
        Answer get = new Answer();
        FinAppClient.getExtensionApiManager().invoke("rh_getStorageAsync", "{\"key\":\"draft\"}", get);
        assertEquals("周末探店", get.result.get("result"));

        FinAppClient.getExtensionApiManager().invoke("rh_removeStorageAsync", "{\"key\":\"draft\"}", new Answer());
        assertEquals("", new JSONObject(FinAppClient.getExtensionApiManager().invokeSync("rh_getStorage", "{\"key\":\"draft\"}")).get("result"));
    }
}
