package com.bravatro.recommend.modules.acount;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.modules.acount.login.LoginActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The account screens' tests share the in-process stand-in backend and a signed-in user. */
public abstract class AccountScreens {
    static final String MOBILE = "13800000001";
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        System.setProperty(StubServer.BASE_URL_PROPERTY, server.start());
        UserSession.getInstance().logout();
        UserSession.getInstance().setTob(false);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(StubServer.BASE_URL_PROPERTY);
    }

    /** Runs the main looper, its clock included, until the asynchronous answer has been handled. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the activity an Intent names, as the framework would for the screen that sent it. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login screen as UserSession.runOrLogin opens it from a screen that needs a user. */
    static LoginActivity openLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserSession.getInstance().runOrLogin(host, () -> { });
        return open(LoginActivity.class, shadowOf(host).getNextStartedActivity());
    }

    /** A finger's tap on the screen's control, laid out in its window. */
    static void tap(Activity a, int id) {
        com.bravatro.recommend.Screens.decor(a);
        com.bravatro.recommend.Screens.tap(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code on the login screen and returns the one the server sent. */
    String sendCode(LoginActivity a) throws InterruptedException {
        type(a, R.id.set_login_phone, "138 0000 0001");
        tap(a, R.id.btn_login_getcode);
        await(() -> server.lastSmsCode(MOBILE) != null);
        await(() -> a.lastSentMobile != null);
        return server.lastSmsCode(MOBILE);
    }

    /** Signs MOBILE in through the login screen by SMS code. */
    void signIn() throws InterruptedException {
        LoginActivity a = openLogin();
        type(a, R.id.set_login_code, sendCode(a));
        tap(a, R.id.cb_login_agree);
        tap(a, R.id.btn_login_todo);
        await(a::isFinishing);
    }

    /** One call to the stand-in backend, for state that no screen under test sets. */
    JsonObject call(String path, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.baseUrl() + "/koc/data/" + path))
                .header("token", UserSession.getInstance().getUserToken());
        b = json == null ? b.GET() : b.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json));
        String body = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
