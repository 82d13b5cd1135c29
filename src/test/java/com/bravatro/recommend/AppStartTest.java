package com.bravatro.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.splash.SplashActivity;
import com.bravatro.recommend.prefs.PrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/**
 * The app's start: the launcher's Intent opens SplashActivity, the privacy prompt is accepted,
 * the banner request goes to the backend stand-in, and MainActivity comes up with its five tabs;
 * the logged-out user stays there once the work tab's tab list is answered.
 * Run alone it is also the README's start command: it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void launcherReachesMainWithTabs() {
        KocApplication app = (KocApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("a launcher activity is declared", launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        print("SplashActivity", splash);

        // first start: nothing runs until the privacy prompt is answered
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("privacy prompt", prompt);
        assertTrue(prompt.isShowing());
        print("privacy prompt", prompt.getWindow().getDecorView());
        clickText(prompt.getWindow().getDecorView(), "同意");
        assertTrue(PrefsHelper.getBoolean(app, "agree_with_privacy"));

        // the daily banner request goes to the stand-in; with no banner the splash hands over
        Intent next = waitForStartedActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("default", next.getStringExtra("from"));
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print("MainActivity", main);
        assertEquals(5, main.findViewById(R.id.svp_page) == null ? 0
                : ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.svp_page)).getAdapter().getCount());
        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "合作", "社区", "消息", "我的")));

        // the work tab asks for its tab list 800 ms in, logged out too: once answered, no other
        // screen (login) opens and no toast shows, and 合作 shows the bundled tabs
        Screens.waitFor(() -> stub.server.requests().contains("GET koc-earth/koc/cooperative/V1/list-tab"));
        Screens.answered();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        Screens.tap(Screens.findText(Screens.decor(main), "合作"));
        Screens.shown(main, "待确认");
    }

    private static Intent waitForStartedActivity(Activity activity) {
        long deadline = System.currentTimeMillis() + 10_000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("the splash starts the next screen", next);
        return next;
    }

    private static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("\"" + text + "\" on screen", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void print(String screen, Activity activity) {
        print(screen, activity.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen + ": " + String.join(" | ", visibleTexts(root)));
    }
}
