package com.bravatro.recommend.analytics.task;

import android.content.Context;

import com.bravatro.recommend.analytics.SdkManager;
import com.bravatro.recommend.analytics.SdkOptions;
import com.bravatro.recommend.analytics.util.ErrorLogger;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.core.info.DeviceInfoBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 事件上报：事件（设备信息 + 事件 ID / 名称 + 加密属性）POST 到统计接口；
 * 发送失败的事件留在内存中，flush 时重发
 */
public class EventSender {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final SdkManager manager;
    private final DeviceInfoBuilder deviceInfoBuilder;
    private final List<String[]> pending = new ArrayList<>();
    private OkHttpClient client;

    private EventSender(SdkManager manager, SdkOptions options) {
        this.manager = manager;
        this.deviceInfoBuilder = new DeviceInfoBuilder(options);
    }

    public static EventSender create(Context context, SdkManager manager, SdkOptions options) {
        return new EventSender(manager, options);
    }

    private OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(manager.getTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(manager.getTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /** 统计接口地址（随后端地址切换） */
    static String trackUrl() {
        return ApiHelper.getBaseUrl() + "/analytics/track";
    }

    public void send(String eventId, String eventName, JSONObject properties) throws JSONException {
        JSONObject event = deviceInfoBuilder.buildDeviceInfo();
        event.put("eid", eventId);
        event.put("name", eventName);
        event.put("project", manager.getProjectId());
        event.put("time", System.currentTimeMillis());
        if (properties != null) {
            event.put("properties", properties);
        }
        sendRaw(trackUrl(), event);
    }

    public void sendRaw(String url, JSONObject body) {
        String json = body == null ? "{}" : body.toString();
        if (!post(url, json)) {
            synchronized (pending) {
                pending.add(new String[]{url, json});
            }
        }
    }

    /** 重发此前失败的事件 */
    public void flush() {
        List<String[]> retry;
        synchronized (pending) {
            retry = new ArrayList<>(pending);
            pending.clear();
        }
        for (String[] item : retry) {
            TaskExecutor.getInstance().execute(() -> {
                if (!post(item[0], item[1])) {
                    synchronized (pending) {
                        pending.add(item);
                    }
                }
            });
        }
    }

    private boolean post(String url, String json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        try (Response response = client().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException | IllegalArgumentException e) {
            ErrorLogger.logException(e);
            return false;
        }
    }
}
