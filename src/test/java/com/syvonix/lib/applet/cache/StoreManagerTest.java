package com.syvonix.lib.applet.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.syvonix.lib.applet.db.entity.FinApplet;
import com.syvonix.lib.applet.db.entity.UsedApplet;
import com.syvonix.lib.applet.modules.store.FinAppletType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {

    @Test
    public void anAppletSavedThroughTheManagerReadsBackInANewStore() {
        Application app = RuntimeEnvironment.getApplication();
        AppletStore store = StoreManager.Companion.getInstance(app, true).getAppletStore();

        store.save(new FinApplet("app1", "release", "Demo", null, "1.0.0", null, 0L, 0));
        store.save(new FinApplet("app2", "trial", "Trial demo", null, "0.9.0", null, 0L, 0));

        AppletStore reopened = new AppletStore(app, true);
        assertEquals("Demo", reopened.get("app1").getName());
        assertEquals("1.0.0", reopened.get("app1").getVersion());
        // a trial version lies in its own folder: found by its type, not among the releases
        assertNull(reopened.get("app2"));
        assertEquals("Trial demo", reopened.getWithType("app2", FinAppletType.TRIAL, true).getName());
        assertEquals(2, reopened.getAll().size());

        // the file holds the encoded entity, not the plain JSON
        File file = new File(app.getFilesDir(), "finapplet/store/applet/app1");
        assertTrue(file.exists());
        assertFalse(readText(file).contains("Demo"));

        reopened.remove("app2");
        assertNull(new AppletStore(app, true).getWithType("app2", FinAppletType.TRIAL, true));
    }

    private static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aNewUseOfTheSameAppletAndUserReplacesTheEarlierOne() {
        Application app = RuntimeEnvironment.getApplication();
        UsedAppletStore store = new UsedAppletStore(app, true);
        FinApplet applet = new FinApplet("app1", "release", "Demo", null, "1.0.0", null, 100L, 1);

        store.recordUse(applet, "alice");
        store.recordUse(applet, "bob");
        applet.setTimeLastUsed(200L);
        applet.setNumberUsed(2);
        store.recordUse(applet, "alice");

        List<UsedApplet> used = new UsedAppletStore(app, true).loadAll();
        assertEquals(2, used.size());
        assertEquals("bob", used.get(0).getUserId());
        assertEquals("alice", used.get(1).getUserId());
        assertEquals(200L, used.get(1).getTimeLastUsed());
        assertEquals(2, used.get(1).getNumberUsed());
    }

    @Test
    public void anEntrySavedAfterTheListWasLoadedIsInTheNextLoad() {
        Application app = RuntimeEnvironment.getApplication();
        UsedAppletStore store = new UsedAppletStore(app, true);
        store.recordUse(new FinApplet("app1", "release", "Demo", null, "1.0.0", null, 100L, 1), "alice");
        assertEquals(1, store.loadAll().size());

        store.saveEntry(new UsedApplet("app2", 300L, 1, "bob"));

        List<UsedApplet> used = store.loadAll();
        assertEquals(2, used.size());
        assertEquals("app2", used.get(1).getId());
        assertEquals(2, new UsedAppletStore(app, true).loadAll().size());
    }
}
