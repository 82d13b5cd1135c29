package com.syvonix.lib.applet.api.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.api.ServiceHost;
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider;
import com.syvonix.lib.applet.main.FinAppHomeActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServerRule;

/**
 * chooseMedia from the album in a launched applet, through its host's API manager: the system
 * picker opens for the media types asked for, and the file picked there (its result reaching the
 * applet's activity) is copied into the applet's temp folder and answered as a finfile:// path.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseMediaTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void aFilePickedInTheAlbumIsAnsweredAsTheAppletsTempFile() throws Exception {
        FinAppHomeActivity activity = TestApplets.launch(stub.server, "mediaApp");
        File picked = new File(activity.getFilesDir(), "picked.jpg");
        byte[] bytes = "not really a jpeg".getBytes();
        Files.write(picked.toPath(), bytes);

        ServiceHost.Answer answer = new ServiceHost.Answer();
        activity.getAppHost().getApisManager().invoke("chooseMedia",
                "{\"count\":1,\"mediaType\":[\"image\"],\"sourceType\":[\"album\"],\"sizeType\":[\"original\"]}", answer);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestApplets.waitFor(() -> answer.success != null || answer.failure != null);

        assertNull(answer.failure);
        assertEquals("image", answer.success.getString("type"));
        JSONObject file = answer.success.getJSONArray("tempFiles").getJSONObject(0);
        String path = file.getString("tempFilePath");
        assertTrue(path, path.startsWith("finfile://tmp_"));
        File copy = new File(AbsAppletDirProvider.Companion.convertFinFilePath(activity, activity.getAppHost().getAppConfig(), path));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }
}
