package com.syvonix.lib.applet.favorite;

import static com.syvonix.lib.applet.TestApplets.storeConfig;
import static com.syvonix.lib.applet.TestApplets.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.main.FinAppEnv;
import com.syvonix.lib.applet.main.host.Host;
import com.syvonix.lib.applet.modules.favorite.resp.FavoriteAppletListResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class AppletFavoriteManagerTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void aReleaseAppletIsAddedToTheUsersFavouritesListedAndRemoved() throws Exception {
        TestApplets.publish(rule.server, "fav1", "pages/index/index", "");
        FinAppEnv.INSTANCE.getFinAppConfig().setUserId("u1");
        Host host = host("fav1", "release");
        AppletFavoriteManager favorites = AppletFavoriteManager.Companion.getInstance();

        int[] outcome = {0};
        favorites.addFavorite(host, () -> { outcome[0] = 1; return null; }, () -> { outcome[0] = -1; return null; });
        waitFor(() -> outcome[0] != 0);
        assertEquals(1, outcome[0]);
        assertTrue(favorites.isFavorite("u1", "fav1"));

        FavoriteAppletListResp[] page = {null};
        favorites.fetchFavoriteList(host, 1, 10, r -> { page[0] = r; return null; }, () -> null);
        waitFor(() -> page[0] != null);
        assertEquals(1, page[0].getTotal());
        assertEquals("Test fav1", page[0].getList().get(0).getName());

        outcome[0] = 0;
        favorites.removeFavoriteOfApp("fav1", host, () -> { outcome[0] = 1; return null; }, () -> { outcome[0] = -1; return null; });
        waitFor(() -> outcome[0] != 0);
        assertFalse(favorites.isFavorite("u1", "fav1"));
        assertTrue(rule.server.records("favorites").isEmpty());
    }

    @Test
    public void aTrialAppletIsNotAddedAndNothingIsSent() throws Exception {
        TestApplets.publish(rule.server, "fav2", "pages/index/index", "");
        FinAppEnv.INSTANCE.getFinAppConfig().setUserId("u1");
        boolean[] refused = {false};
        AppletFavoriteManager.Companion.getInstance().addFavorite(host("fav2", "trial"), () -> null, () -> { refused[0] = true; return null; });
        assertTrue(refused[0]);
        assertTrue(rule.server.records("favorites").isEmpty());
    }

    private Host host(String appId, String appType) {
        FinAppInfo info = new FinAppInfo();
        info.setAppId(appId);
        info.setAppType(appType);
        info.setFinStoreConfig(storeConfig(rule.server));
        return TestApplets.host(info);
    }
}
