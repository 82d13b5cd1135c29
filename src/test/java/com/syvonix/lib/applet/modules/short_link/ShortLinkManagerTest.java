package com.syvonix.lib.applet.modules.short_link;

import static com.syvonix.lib.applet.TestApplets.storeConfig;
import static com.syvonix.lib.applet.TestApplets.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.client.FinAppInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class ShortLinkManagerTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void aSharedPageGetsAShortLinkThatLeadsBackToIt() throws Exception {
        FinAppInfo info = new FinAppInfo();
        info.setAppId("share1");
        info.setFinStoreConfig(storeConfig(rule.server));
        String longLink = "https://share.example/applet/share1?path=pages%2Findex%2Findex&from=42";

        String[] shortLink = {null};
        String[] error = {null};
        ShortLinkManager.getInstance().requestShortLink(longLink, TestApplets.host(info),
                s -> { shortLink[0] = s; return null; }, e -> { error[0] = e; return null; });
        waitFor(() -> shortLink[0] != null || error[0] != null);

        assertNull(error[0]);
        HttpURLConnection connection = (HttpURLConnection) new URL(shortLink[0]).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        assertEquals(longLink, connection.getHeaderField("Location"));
    }
}
