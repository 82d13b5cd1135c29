package com.bravatro.recommend.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.JPushRes;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.acount.login.LoginActivity;
import com.bravatro.recommend.modules.acount.sign.activity.SignGuideActivity;
import com.bravatro.recommend.modules.acount.sign.activity.SignManagerActivity;
import com.bravatro.recommend.modules.splash.SplashActivity;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;
import stubserver.StubServerRule;

/**
 * A clicked push: its extras go from the splash to MainActivity, whose handleIntent routes them
 * through JPushRouter to the screen the PAGETYPE names; the click is tracked through EventTracker
 * and reaches the analytics stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushOpensScreenTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** The session outlives a test in this JVM: each test starts logged out, with no user info. */
    @Before
    public void loggedOut() {
        UserSession.getInstance().logout();
    }

    @Test
    public void pushExtrasOpenTheirScreenAndTrackTheClick() throws Exception {
        KocApplication app = (KocApplication) RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean(app, "agree_with_privacy", true);
        app.initSdks();

        // the notification's extras as the push service delivers them: score page, logged out
        JPushRes push = new Gson().fromJson("{\"PAGETYPE\":\"1\",\"URL\":\"https://koc.example/score?id=7&from=push\"}", JPushRes.class);
        Intent clicked = new Intent(app, SplashActivity.class).putExtra("from", "push").putExtra("data", push);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, clicked).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash hands the push on", toMain);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).create().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull("the push opens a screen", opened);
        // the score page needs a login: logged out, the login screen comes first
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());

        // an unknown PAGETYPE opens the first main tab
        main.handleIntent(new Intent().putExtra("from", "push")
                .putExtra("pushData", new Gson().fromJson("{\"PAGETYPE\":\"6\"}", JPushRes.class)));
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("index", -1));

        // both clicks are tracked as TRACK_REPEAT events, their attributes encrypted
        List<JsonObject> clicks = waitForEvents("TRACK_REPEAT", 2);
        for (JsonObject event : clicks) {
            assertEquals("YOUR_APP_ID", event.get("project").getAsString());
            assertTrue(event.toString(), event.getAsJsonObject("properties").has("payload"));
        }
    }

    @Test
    public void openedNotificationOfTypeSevenReachesTheSignScreenThroughSplash() throws Exception {
        KocApplication app = (KocApplication) RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean(app, "agree_with_privacy", true);
        Screens.logIn(stub.server, "13800000031");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitFor(() -> UserSession.getInstance().getUserInfo() != null);

        main.newIntent(typeSevenThroughSplash(app));
        Intent sign = Screens.await(() -> shadowOf(main.get()).getNextStartedActivity());
        // a user without signs: sign-info lists only type "1", which opens the sign guide
        assertEquals(SignGuideActivity.class.getName(), sign.getComponent().getClassName());
        Screens.close(main);
    }

    @Test
    public void typeSevenOnAColdStartOpensTheSignScreenOnceTheUserInfoIsIn() throws Exception {
        KocApplication app = (KocApplication) RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean(app, "agree_with_privacy", true);
        stub.server.addFor("13800000033", "signs", "{\"signType\":\"3\"}");
        String[][] cases = {{"13800000032", SignGuideActivity.class.getName()}, {"13800000033", SignManagerActivity.class.getName()}};
        for (String[] user : cases) {
            // tokens saved by an earlier sign-in; the app isn't running, so no user info is held
            UserSession.getInstance().logout();
            Screens.logIn(stub.server, user[0]);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, typeSevenThroughSplash(app)).setup();
            Intent sign = Screens.await(() -> shadowOf(main.get()).getNextStartedActivity());
            assertEquals(user[0], user[1], sign.getComponent().getClassName());
            Screens.close(main);
        }
    }

    /** The push SDK hands the app's receiver an opened type-7 notification; the splash it opens starts the main screen. */
    private static Intent typeSevenThroughSplash(KocApplication app) {
        NotificationMessage opened = new NotificationMessage();
        opened.notificationExtras = "{\"PAGETYPE\":\"7\",\"URL\":\"\"}";
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("message", opened));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toSplash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        return toMain;
    }

    private List<JsonObject> waitForEvents(String eid, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        List<JsonObject> events = new ArrayList<>();
        while (events.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            events.clear();
            for (JsonElement e : stub.server.records("events")) {
                if (eid.equals(e.getAsJsonObject().get("eid").getAsString())) events.add(e.getAsJsonObject());
            }
        }
        assertEquals(events.toString(), count, events.size());
        return events;
    }
}
