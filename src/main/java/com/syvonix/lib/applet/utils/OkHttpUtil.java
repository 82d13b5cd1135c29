package com.syvonix.lib.applet.utils;

import com.syvonix.lib.applet.main.host.Host;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client of one applet's network APIs (request, downloadFile, uploadFile); each API
 * derives its own from it with newBuilder(), so they share its connection pool and dispatcher.
 * (Java, so that Kotlin callers may read okHttpClient as a property or call getOkHttpClient().)
 */
public class OkHttpUtil {

    private final OkHttpClient okHttpClient;

    public OkHttpUtil(Host host) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** A JSON object's entries as strings (headers, form data); null gives an empty map. */
    public static Map<String, String> getStringMap(JSONObject json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (json == null) {
            return map;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value != null && value != JSONObject.NULL) {
                map.put(key, String.valueOf(value));
            }
        }
        return map;
    }
}
