package com.just.agentweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebChromeClientDelegateTest {

    @Test
    public void forwardsToTheDelegateAndFallsBackWithoutOne() {
        List<String> calls = new ArrayList<>();
        WebChromeClient delegate = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                calls.add("alert:" + message);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                calls.add("progress:" + newProgress);
            }
        };
        WebChromeClientDelegate client = new WebChromeClientDelegate(delegate);

        assertTrue(client.onJsAlert(null, "u", "hi", null));
        client.onProgressChanged(null, 40);
        assertEquals("[alert:hi, progress:40]", calls.toString());

        client.setDelegate(null);
        assertFalse(client.onJsAlert(null, "u", "again", null));
        client.onProgressChanged(null, 80);
        assertEquals(2, calls.size());
    }
}
