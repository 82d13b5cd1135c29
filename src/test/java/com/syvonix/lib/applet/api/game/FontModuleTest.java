package com.syvonix.lib.applet.api.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.api.ApisManager;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.main.host.AppHost;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServerRule;

/** A game's font calls as its script sends them: a font file of the applet loads, and a text's line height comes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontModuleTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void anAppletsFontLoadsAndLineHeightsFollowTheSize() throws Exception {
        FinAppHomeActivity activity = TestApplets.launch(stub.server, "fontApp", "ServiceJSBridge.publish('custom_event_serviceReady', {});");
        AppHost host = activity.getAppHost();
        ApisManager apis = host.getApisManager();
        File font = host.getAppConfig().getLocalFile(activity, "fonts/Barlow-Medium.ttf");
        font.getParentFile().mkdirs();
        try (InputStream in = activity.getAssets().open("fonts/Barlow-Medium.ttf")) {
            Files.copy(in, font.toPath());
        }

        JSONObject loaded = new JSONObject(apis.invokeSync("loadFontSync", "{\"path\":\"fonts/Barlow-Medium.ttf\"}"));
        assertEquals(loaded.toString(), "Barlow-Medium", loaded.getString("data"));
        JSONObject missing = new JSONObject(apis.invokeSync("loadFontSync", "{\"path\":\"fonts/none.ttf\"}"));
        assertTrue(missing.toString(), missing.getString("errMsg").contains("Font file not exists"));

        int small = lineHeight(apis, 10);
        int large = lineHeight(apis, 40);
        assertTrue(small + " " + large, small > 0 && large > 3 * small);
    }

    private static int lineHeight(ApisManager apis, int size) throws Exception {
        return Integer.parseInt(new JSONObject(apis.invokeSync("getTextLineHeight",
                "{\"fontFamily\":\"Barlow-Medium\",\"fontSize\":" + size + ",\"text\":\"Hello\"}")).getString("data"));
    }
}
