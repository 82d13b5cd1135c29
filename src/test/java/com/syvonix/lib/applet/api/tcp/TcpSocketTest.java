package com.syvonix.lib.applet.api.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.syvonix.lib.applet.api.ApisManager;
import com.syvonix.lib.applet.api.ServiceHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

/** TCP socket calls as the applet's service sends them. */
@RunWith(RobolectricTestRunner.class)
public class TcpSocketTest {

    private static ServiceHost.Answer call(ApisManager apis, String event, String params) {
        ServiceHost.Answer answer = new ServiceHost.Answer();
        apis.invoke(event, params, answer);
        return answer;
    }

    /**
     * The socket refuses this machine's own addresses (TcpSocket.connect), so a local echo server
     * is out of its reach: connecting to one answers the applet with an onError event.
     */
    @Test
    public void aSocketToThisMachineIsRefusedWithAnErrorEvent() throws Exception {
        ServiceHost host = new ServiceHost("tcpApp");
        ApisManager apis = new ApisManager();
        apis.registerApi(new TcpSocketModule(host));
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            assertNull(call(apis, "createTCPSocket", "{\"socketId\":\"s1\"}").failure);
            assertNotNull(call(apis, "createTCPSocket", "{\"socketId\":\"s1\"}").failure);
            // the call itself is accepted; the outcome comes as an event
            assertNull(call(apis, "connectTCPSocket", "{\"socketId\":\"s1\",\"address\":\"127.0.0.1\",\"port\":"
                    + server.getLocalPort() + "}").failure);
            JSONObject event = host.nextEvent("onTCPEvent");
            assertEquals("onError", event.getString("type"));
            assertEquals("s1", event.getString("socketId"));
            assertEquals(-4, event.getJSONObject("payload").getInt("errCode"));

            // a socket that was never created can't send
            String hello = Base64.encodeToString("hello".getBytes("UTF-8"), Base64.NO_WRAP);
            assertNotNull(call(apis, "sendTCPMessage", "{\"socketId\":\"s2\",\"message\":\"" + hello + "\"}").failure);
            // nor can a call without a message, which is answered too
            assertNotNull(call(apis, "sendTCPMessage", "{\"socketId\":\"s1\"}").failure);
        }
    }
}
