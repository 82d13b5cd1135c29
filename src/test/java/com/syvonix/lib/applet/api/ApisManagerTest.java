package com.syvonix.lib.applet.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.syvonix.lib.applet.api.download.LocalIpApi;
import com.syvonix.lib.applet.interfaces.ICallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApisManagerTest {

    /** Keeps the answers of one call. */
    private static class Answer implements ICallback {
        JSONObject success;
        JSONObject failure;
        int count;

        @Override
        public void onSuccess(JSONObject result) {
            success = result;
            count++;
        }

        @Override
        public void onFail(JSONObject result) {
            failure = result;
            count++;
        }
    }

    private ApisManager managerWithLocalIp() {
        Context context = RuntimeEnvironment.getApplication();
        ApisManager manager = new ApisManager();
        manager.registerApi(new LocalIpApi(context));
        return manager;
    }

    @Test
    public void aCallReachesTheModuleRegisteredForItsEventAndItsAnswerComesBack() throws Exception {
        Answer answer = new Answer();

        managerWithLocalIp().invoke("getLocalIPAddress", "{\"timeout\":100}", answer);

        assertEquals(1, answer.count);
        assertNull(answer.failure);
        assertEquals("getLocalIPAddress:ok", answer.success.getString("errMsg"));
        assertTrue(answer.success.getString("ip").matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
        assertTrue(answer.success.has("subnetMask"));
    }

    @Test
    public void unknownEventsAndBadParametersAnswerWithAFailure() throws Exception {
        ApisManager manager = managerWithLocalIp();

        Answer unknown = new Answer();
        manager.invoke("getBatteryInfo", "{}", unknown);
        assertEquals(1, unknown.count);
        assertEquals("getBatteryInfo:fail not supported", unknown.failure.getString("errMsg"));

        Answer broken = new Answer();
        manager.invoke("getLocalIPAddress", "{not json", broken);
        assertEquals(1, broken.count);
        assertNull(broken.success);
        assertEquals("getLocalIPAddress:fail invalid params", broken.failure.getString("errMsg"));
    }

    @Test
    public void syncModulesAnswerAtOnceAndThroughTheCallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApisManager manager = new ApisManager();
        manager.registerApi(new SyncApi(context) {
            @Override
            public String[] apis() {
                return new String[]{"echo"};
            }

            @Override
            public String invoke(String event, JSONObject param) {
                if (!param.has("text")) {
                    return null;
                }
                try {
                    return getSuccessRes(event).put("text", param.getString("text")).toString();
                } catch (Exception e) {
                    return null;
                }
            }
        });

        assertEquals("hi", new JSONObject(manager.invokeSync("echo", "{\"text\":\"hi\"}")).getString("text"));
        assertEquals("getLocalIPAddress:fail not supported",
                new JSONObject(manager.invokeSync("getLocalIPAddress", "{}")).getString("errMsg"));

        Answer missing = new Answer();
        manager.invoke("echo", "{}", missing);
        assertEquals("echo:fail", missing.failure.getString("errMsg"));
    }
}
