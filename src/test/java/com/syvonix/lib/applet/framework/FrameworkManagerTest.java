package com.syvonix.lib.applet.framework;

import static com.syvonix.lib.applet.TestApplets.storeConfig;
import static com.syvonix.lib.applet.TestApplets.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback;
import com.syvonix.lib.applet.rest.model.FrameworkInfo;
import com.syvonix.lib.applet.utils.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class FrameworkManagerTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void theBaseLibraryIsDownloadedUnzippedAndThenTakenFromTheDevice() throws Exception {
        rule.server.addFramework("2.1.0", TestApplets.framework().zip(null));
        FinStoreConfig store = storeConfig(rule.server);
        FrameworkManager manager = new FrameworkManager(application, new FinAppConfig(), null);

        FrameworkInfo first = get(manager, store);
        assertEquals("2.1.0", first.getVersion());
        File serviceJs = new File(StorageUtil.getFrameworkVersionDir(application, store.getStoreName(), "2.1.0"), "service.js");
        assertEquals(TestApplets.SERVICE_JS, new String(Files.readAllBytes(serviceJs.toPath()), StandardCharsets.UTF_8));
        assertTrue(StorageUtil.isFrameworkVersionMatch(application, store.getStoreName(), "2.1.0"));

        get(manager, store);
        assertEquals(1, rule.server.requests().stream().filter(r -> r.startsWith("GET mop/files/framework/")).count());
    }

    @Test
    public void aStoreWithoutABaseLibraryAnswersTheInfoError() throws Exception {
        int[] code = {0};
        new FrameworkManager(application, new FinAppConfig(), null).getFramework(storeConfig(rule.server), new FinSimpleCallback<FrameworkInfo>() {
            @Override
            public void onError(int c, String error) {
                code[0] = c;
            }
        });
        waitFor(() -> code[0] != 0);
        assertEquals(12004, code[0]);
    }

    private static FrameworkInfo get(FrameworkManager manager, FinStoreConfig store) throws InterruptedException {
        FrameworkInfo[] info = {null};
        String[] error = {null};
        manager.getFramework(store, new FinSimpleCallback<FrameworkInfo>() {
            @Override
            public void onSuccess(FrameworkInfo result) {
                info[0] = result;
            }

            @Override
            public void onError(int code, String message) {
                error[0] = code + " " + message;
            }
        });
        waitFor(() -> info[0] != null || error[0] != null);
        assertNull(error[0]);
        return info[0];
    }
}
