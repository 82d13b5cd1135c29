package stubserver;

import org.junit.rules.ExternalResource;

/** Runs the backend stand-in for one test and points the app at it through koc.baseUrl. */
public class StubServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Exception {
        server = new StubServer();
        System.setProperty(StubServer.BASE_URL_PROPERTY, server.start());
    }

    @Override
    protected void after() {
        System.clearProperty(StubServer.BASE_URL_PROPERTY);
        server.stop();
    }
}
