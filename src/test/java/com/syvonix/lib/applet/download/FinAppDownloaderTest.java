package com.syvonix.lib.applet.download;

import static com.syvonix.lib.applet.TestApplets.storeConfig;
import static com.syvonix.lib.applet.TestApplets.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.cache.StoreManager;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.db.entity.FinApplet;
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback;
import com.syvonix.lib.applet.rest.model.FrameworkInfo;
import com.syvonix.lib.applet.sync.FinAppInfoManager;
import com.syvonix.lib.applet.utils.FileUtils;
import com.syvonix.lib.applet.utils.UnzipCallback;
import com.syvonix.lib.applet.utils.ZipUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class FinAppDownloaderTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Rule
    public TemporaryFolder dirs = new TemporaryFolder();

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void thePackageIsDownloadedOnceCheckedUnzippedAndFoundInTheCache() throws Exception {
        TestApplets.publish(rule.server, "dl1", "pages/index/index", "var served = true;");
        FinStoreConfig store = storeConfig(rule.server);
        FinApplet applet = appletInfo(store, "dl1");
        applet.setFrameworkInfo(new FrameworkInfo(TestApplets.FRAMEWORK_VERSION, "", "", null, null, 0));
        FinAppDownloader downloader = new FinAppDownloader(application, new FinAppConfig(), store);

        File[] files = new File[2];
        downloader.downloadApplet(false, applet, TestApplets.FRAMEWORK_VERSION, done(files, 0));
        downloader.downloadApplet(false, applet, TestApplets.FRAMEWORK_VERSION, done(files, 1));
        waitFor(() -> files[0] != null && files[1] != null);

        assertEquals(files[0], files[1]);
        assertEquals(1, rule.server.requests().stream().filter(r -> r.startsWith("GET mop/files/applet/")).count());
        assertEquals(applet.getFileMd5(), FileUtils.getFileMd5(files[0]));
        File sources = dirs.newFolder("dl1");
        ZipUtils.unzip(files[0].getAbsolutePath(), sources.getAbsolutePath(), TestApplets.packagePassword("dl1"), null, null, new UnzipCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String message) {
                throw new AssertionError(message);
            }
        });
        assertEquals("var served = true;", new String(Files.readAllBytes(new File(sources, "appservice.app.js").toPath()), StandardCharsets.UTF_8));

        assertNull(downloader.getCachedApplet("dl1", "release"));
        applet.setPath(files[0].getAbsolutePath());
        StoreManager.Companion.getInstance(application, true).getAppletStore().touch(applet);
        assertEquals(files[0].getAbsolutePath(), downloader.getCachedApplet("dl1", "release").getPath());
    }

    @Test
    public void aPackageThatFailsItsChecksumIsRetriedAndThenRefused() throws Exception {
        TestApplets.publish(rule.server, "dl2", "pages/index/index", "");
        FinStoreConfig store = storeConfig(rule.server);
        FinApplet applet = appletInfo(store, "dl2");
        applet.setFileMd5("0123456789abcdef0123456789abcdef");

        int[] code = {0};
        new FinAppDownloader(application, new FinAppConfig(), store).downloadApplet(false, applet, "", new FinSimpleCallback<File>() {
            @Override
            public void onError(int c, String error) {
                code[0] = c;
            }
        });
        waitFor(() -> code[0] != 0);

        assertEquals(12018, code[0]);
        assertEquals(3, rule.server.requests().stream().filter(r -> r.startsWith("GET mop/files/applet/")).count());
    }

    private FinApplet appletInfo(FinStoreConfig store, String appId) throws InterruptedException {
        FinApplet[] applet = {null};
        new FinAppInfoManager(application, new FinAppConfig(), store).getAppletInfo(false, null, appId, 0, "release", "", null,
                a -> { applet[0] = a; return null; }, e -> { throw new AssertionError(e.getErrorMsg(application)); });
        waitFor(() -> applet[0] != null);
        assertNotNull(applet[0].getUrl());
        return applet[0];
    }

    private static FinSimpleCallback<File> done(File[] files, int index) {
        return new FinSimpleCallback<File>() {
            @Override
            public void onSuccess(File result) {
                files[index] = result;
            }
        };
    }
}
