package com.syvonix.lib.applet.netdisk;

import static com.syvonix.lib.applet.TestApplets.storeConfig;
import static com.syvonix.lib.applet.TestApplets.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.rest.model.FeedbackReq;
import com.syvonix.lib.applet.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class NetDiskManagerTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Rule
    public TemporaryFolder dirs = new TemporaryFolder();

    @Test
    public void feedbackImageGoesUpInSlicesAndTheFeedbackNamesIt() throws Exception {
        FinStoreConfig store = storeConfig(rule.server);
        store.setNetDiskUploadSliceSize(1024);
        File image = dirs.newFile("shot.png");
        byte[] bytes = new byte[2600];
        new Random(7).nextBytes(bytes);
        Files.write(image.toPath(), bytes);

        String[] id = {null};
        String[] error = {null};
        NetDiskManager.getInstance().compatUploadFile(store, image, r -> { id[0] = r.getId(); return null; }, e -> { error[0] = e; return null; });
        waitFor(() -> id[0] != null || error[0] != null);

        assertNull(error[0]);
        JsonObject stored = rule.server.records("netDiskFiles").get(0).getAsJsonObject();
        assertEquals(stored.get("id").getAsString(), id[0]);
        assertEquals(FileUtils.getFileMd5(image), stored.get("md5").getAsString());

        boolean[] sent = {false};
        FeedbackReq req = new FeedbackReq("applet", "crash", "it broke", id[0], "app1", "App", "Host", "1.0.0",
                "2.45.13", "14", "brand", "model", "me@example.com", "");
        NetDiskManager.getInstance().submitFeedback(store, req, () -> { sent[0] = true; return null; }, e -> { error[0] = e; return null; });
        waitFor(() -> sent[0] || error[0] != null);

        assertNull(error[0]);
        assertEquals(id[0], rule.server.records("feedbacks").get(0).getAsJsonObject().get("imgIds").getAsString());
    }
}
