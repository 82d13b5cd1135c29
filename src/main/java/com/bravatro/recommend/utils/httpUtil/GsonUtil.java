/*
 * Holds one shared Gson, created lazily through a holder class that the JVM initialises once on
 * first use, and exposes it only for reading JSON from a JsonReader into a given Type.
 */
package com.bravatro.recommend.utils.httpUtil;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * 转换工具
 */

public class GsonUtil {
    private static Gson getGson() {
        return GsonHolder.gson;
    }

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    //返回指定类型
    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(reader, typeOfT);
    }
}
