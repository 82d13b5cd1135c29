package com.syvonix.lib.applet.appletdir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppletDirTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppConfig appConfig = new AppConfig("app1", "https://store.example", "1.0.0");

    @After
    public void signOut() {
        FinAppClient.INSTANCE.setFinAppConfig(null);
    }

    private void signIn(String userId) {
        FinAppConfig config = new FinAppConfig();
        config.setUserId(userId);
        FinAppClient.INSTANCE.setFinAppConfig(config);
    }

    @Test
    public void anAppletFileLiesInItsUsersFolderAndOtherUsersDoNotSeeIt() throws IOException {
        signIn("alice");
        File alices = new File(AbsAppletDirProvider.convertFinFilePath(context, appConfig, "finfile://usr/notes.txt"));
        assertTrue(alices.getParentFile().mkdirs() || alices.getParentFile().isDirectory());
        assertTrue(alices.createNewFile());
        assertEquals(alices.getAbsolutePath(),
                AbsAppletDirProvider.convertFinFilePath(context, appConfig, "finfile://usr/notes.txt", true));

        signIn("bob");
        String bobs = AbsAppletDirProvider.convertFinFilePath(context, appConfig, "finfile://usr/notes.txt");
        assertNotEquals(alices.getAbsolutePath(), bobs);
        assertNull(AbsAppletDirProvider.convertFinFilePath(context, appConfig, "finfile://usr/notes.txt", true));
    }

    @Test
    public void pathsOutsideTheFinFileRootsAreLeftAsTheyAreOrRefused() {
        assertEquals("/sdcard/a.png", AbsAppletDirProvider.convertFinFilePath(context, appConfig, "/sdcard/a.png"));
        assertNull(AbsAppletDirProvider.convertFinFilePath(context, appConfig, "/sdcard/a.png", true));
        assertTrue(AbsAppletDirProvider.convertFinFilePath(context, appConfig, "finfile://tmp_photo.jpg")
                .contains(File.separator + "temp" + File.separator));
        try {
            AbsAppletDirProvider.convertFinFilePath(context, appConfig, "finfile://usr/../../../secret");
            fail("a path that leaves the applet folder is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aFolderNamedLikeARootStaysInThePath() {
        String temp = AbsAppletDirProvider.convertFinFilePath(context, appConfig, "finfile://temp/");
        assertEquals(new File(temp, "usr/a.txt").getAbsolutePath(),
                AbsAppletDirProvider.convertFinFilePath(context, appConfig, "finfile://temp/usr/a.txt"));
    }
}
