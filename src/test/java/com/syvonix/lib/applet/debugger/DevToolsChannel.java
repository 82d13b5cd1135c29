package com.syvonix.lib.applet.debugger;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** DevTools' end of a remote-debug channel: the socket the runtime joins and what it sends there. */
public final class DevToolsChannel implements AutoCloseable {
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    public final BlockingQueue<WebSocket> devTools = new LinkedBlockingQueue<>();
    private final MockWebServer server = new MockWebServer();

    public DevToolsChannel() throws IOException {
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                devTools.add(webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }
        }));
        server.start();
    }

    public String url() {
        return server.url("/channel").toString();
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
