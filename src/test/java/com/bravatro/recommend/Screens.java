package com.bravatro.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.recommend.base.entities.UserSession;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.StubServer;
import stubserver.StubServerAccess;

/** What the screen tests share: a signed-in user at the stand-in, waiting for answers, finding shown texts. */
public final class Screens {
    private Screens() {
    }

    /** Signs the mobile in at the server and keeps its tokens as the login screen does. */
    public static void logIn(StubServer server, String mobile) throws Exception {
        JsonObject r = StubServerAccess.login(server, mobile);
        UserSession.getInstance().saveTokens(r.get("token").getAsString(), r.get("refreshToken").getAsString(), r.get("tokenExpire").getAsLong());
    }

    /** Runs the main looper, its clock included, until the condition holds (answers arrive on OkHttp's threads). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T> T await(Supplier<T> value) {
        Object[] got = new Object[1];
        waitFor(() -> (got[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    /** Waits until every request sent so far, and each that handling their answers sent, has been answered and handled. */
    public static void answered() {
        waitFor(Screens::quiet);
    }

    /** No request running or queued at OkHttp, and no answer waiting on the main looper to be handled. */
    private static boolean quiet() {
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Closes a screen, so that its window (refresh animation running) draws on into no later test.
     * First the work its tabs posted for later (the work tab's banner, 800 ms in) runs, and every
     * request the screen sent is answered and handled, while its views stand.
     */
    public static void close(org.robolectric.android.controller.ActivityController<?> screen) {
        waitFor(() -> {
            if (!quiet()) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return quiet();
        });
        screen.pause().stop().destroy();
    }

    /** Requests still in flight end here, not in the next test; closed screens have none left (see close). */
    public static void settle() {
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        answered();
    }

    /** The activity's window laid out tall enough for every list row to be bound. */
    public static View decor(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 12000);
        return d;
    }

    /** The first shown text view under root whose text is the given one. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown text in the activity's laid-out window, waiting for it to appear. */
    public static TextView shown(Activity a, String text) {
        return await(() -> findText(decor(a), text));
    }

    /**
     * Opens the screen and lays out its first frame before the stand-in answers, as on a device,
     * where the first frame comes before a network answer.
     */
    public static <T extends Activity> T open(StubServer server, Class<T> type, Intent intent) {
        synchronized (StubServerAccess.lock(server)) {
            T a = Robolectric.buildActivity(type, intent).setup().get();
            decor(a);
            return a;
        }
    }

    /** Taps the nearest clickable view that holds v (a row or a row's title bar). */
    public static void clickRow(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * A finger's tap at the centre of v: a down and an up touch dispatched to v's window (laid out
     * as it is shown), so only a control that a finger can hit there runs its job.
     */
    public static void tap(View v) {
        assertTrue("not shown: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the PictureSelector gallery (a tap, or a call that opens it) and picks the files there,
     * as a user would; the opening comes a second after the start (the library drops taps within 600 ms of the
     * last, and the test clock starts near zero).
     */
    public static void pick(Runnable openGallery, java.io.File... files) {
        // the guard keeps the last tap's time in a static, which outlives the clock of an earlier test
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        openGallery.run();
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        for (java.io.File f : files) {
            com.luck.picture.lib.entity.LocalMedia m = com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(f.getPath(), "image/png");
            m.setRealPath(f.getPath());
            picked.add(m);
        }
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    /** The screen that {@code from} started, opened with its Intent as the framework would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
