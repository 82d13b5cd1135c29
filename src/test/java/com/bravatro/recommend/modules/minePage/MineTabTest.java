package com.bravatro.recommend.modules.minePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.LoginReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.LoginRes;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.minePage.activity.UserInfoActivity;
import com.bravatro.recommend.modules.minePage.fragment.MineFragment;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.util.DateUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import cn.iwgang.countdownview.CountdownView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The mine tab and the screens it opens, logged in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    static final String MOBILE = "13800000002";
    private StubServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = new StubServer();
        System.setProperty(StubServer.BASE_URL_PROPERTY, server.start());
        logIn(server);
    }

    @After
    public void stopServer() {
        MineTabTest.settleRequests();
        System.clearProperty(StubServer.BASE_URL_PROPERTY);
        server.stop();
    }

    /** SMS-code login at the stand-in; the tokens are stored as the login screen stores them. */
    static void logIn(StubServer server) throws InterruptedException {
        String base = System.getProperty(StubServer.BASE_URL_PROPERTY) + "/koc/data/koc-jupiter/";
        assertTrue(send(OkGo.<HttpResultRes>get(base + "login/send-check-code?mobile=" + MOBILE + "&countryCode=86&systemType=7"),
                HttpResultRes.class).success);
        LoginReq req = new LoginReq();
        req.loginType = "3";
        req.mobile = MOBILE;
        req.mobileCheckCode = server.lastSmsCode(MOBILE);
        LoginRes res = send(OkGo.<LoginRes>post(base + "koc/V3/login").upJson(new Gson().toJson(req)), LoginRes.class);
        assertTrue(res.success);
        UserSession.getInstance().saveTokens(res.result.token, res.result.refreshToken, res.result.tokenExpire);
    }

    static <T> T send(Request<T, ?> request, final Class<T> type) throws InterruptedException {
        final Object[] got = new Object[1];
        request.execute(new AbsCallback<T>() {
            @Override
            public T convertResponse(okhttp3.Response response) throws Throwable {
                return new Gson().fromJson(response.body().string(), type);
            }

            @Override
            public void onSuccess(Response<T> response) {
                got[0] = response.body();
            }
        });
        waitFor(() -> got[0] != null);
        return type.cast(got[0]);
    }

    /** Cancels the screens' requests still in flight and runs their callbacks here, not in a later test. */
    static void settleRequests() {
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        d.cancelAll();
        waitFor(() -> d.runningCallsCount() == 0);
    }

    static boolean noRequestsRunning() {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void mineTabShowsTheLoggedInUser() {
        Intent intent = new Intent().putExtra("index", MainActivity.TAB_MINE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> UserSession.getInstance().getUserInfo() != null);
        assertEquals(MOBILE, UserSession.getInstance().getUserInfo().mobile);
        // a new account has no nickname yet: the header says so instead of offering the login
        assertEquals("暂无昵称", nameOnMineTab(main));
    }

    @Test
    public void nicknameAndBirthdayAreEditedByTouchFromTheMineTab() {
        MainActivity main = mineTab();
        tap(main, Screens.shown(main, "暂无昵称"));
        UserInfoActivity profile = Screens.next(main, UserInfoActivity.class);

        tap(profile, Screens.shown(profile, "昵称"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_edit)).setText("小林");
        Screens.tap(dialog.findViewById(R.id.tv_pos));
        // saved at the server, then the main screen reloads the user and the tab shows the name
        waitFor(() -> "小林".equals(nameOnMineTab(main)));
        assertEquals("小林", UserSession.getInstance().getUserInfo().name);

        tap(profile, Screens.shown(profile, "生日"));
        // the picker opens on 2000-01-01
        Screens.tap(((com.github.gzuliyujiang.wheelpicker.DatePicker) ShadowDialog.getLatestDialog()).getOkView());
        waitFor(() -> "2000-01-01".contentEquals(((TextView) profile.findViewById(R.id.tv_birthday)).getText()));
    }

    @Test
    public void heightAndWeightAreSavedAsPickedByTouch() {
        MainActivity main = mineTab();
        tap(main, Screens.shown(main, "暂无昵称"));
        UserInfoActivity profile = Screens.next(main, UserInfoActivity.class);

        // the wheels open on 172 cm and 50 kg; the user turns them to 180 and 65
        pickNumber(profile, "身高", 180);
        waitFor(() -> "180".contentEquals(((TextView) profile.findViewById(R.id.tv_height)).getText()));
        pickNumber(profile, "体重", 65);
        waitFor(() -> "65".contentEquals(((TextView) profile.findViewById(R.id.tv_weight)).getText()));
        // what the screen shows is the user detail the server answers after each save
        assertEquals(Integer.valueOf(180), UserSession.getInstance().getUserInfo().height);
        assertEquals(Integer.valueOf(65), UserSession.getInstance().getUserInfo().weight);
    }

    /** Taps the row, turns the picker's wheel to the number and confirms with OK. */
    private static void pickNumber(UserInfoActivity profile, String row, int number) {
        tap(profile, Screens.shown(profile, row));
        com.github.gzuliyujiang.wheelpicker.NumberPicker picker = (com.github.gzuliyujiang.wheelpicker.NumberPicker) ShadowDialog.getLatestDialog();
        picker.getWheelView().setValue(picker.getWheelView().getData().indexOf(number));
        Screens.tap(picker.getOkView());
    }

    @Test
    public void todoCardListsThePendingCooperationsByTouch() {
        server.addFor(MOBILE, "todos", "{\"todoId\":1,\"title\":\"合作待确认\",\"bizId\":7,\"operateDesc\":\"去确认\"}");
        server.addFor(MOBILE, "todos", "{\"todoId\":2,\"title\":\"作品待回传\",\"bizId\":8,\"operateDesc\":\"去回传\"}");
        // a first visit: PrefsHelper keeps one SharedPreferences for the process, so another test's todo card left the guide seen
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "app_mine_guide", false);
        MainActivity main = mineTab();
        // the first visit explains the card over the tab, until the user dismisses it
        tap(main, Screens.shown(main, "我知道了"));
        tap(main, Screens.shown(main, "2 项合作待处理"));
        assertNotNull(inDialog("合作待确认"));
        assertNotNull(inDialog("作品待回传"));
    }

    /** The main screen opened on the mine tab, once the signed-in user has loaded. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", MainActivity.TAB_MINE)).setup().get();
        waitFor(() -> UserSession.getInstance().getUserInfo() != null);
        return main;
    }

    /** A finger's tap on a view of the screen, laid out whole as a person scrolls to it. */
    static void tap(android.app.Activity screen, View view) {
        Screens.decor(screen);
        Screens.tap(view);
    }

    /** The shown text in the latest dialog, its list rows laid out as on the screen. */
    static TextView inDialog(String text) {
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return Screens.await(() -> {
            d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            return Screens.findText(d, text);
        });
    }

    /** Taps the mine tab's entry that shows this word and returns the screen it opens. */
    static <T extends android.app.Activity> T openFromMineTab(MainActivity main, String entry, Class<T> type) {
        tap(main, Screens.shown(main, entry));
        return Screens.next(main, type);
    }

    @Test
    public void todoDueInAHundredHoursShowsFourDaysAndTicks() {
        long now = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
        server.addFor(MOBILE, "todos", "{\"bizId\":7,\"title\":\"春季新品试用\",\"operateExpireTime\":" + (now + 100 * 3_600_000L + 1_800_000L) + "}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", MainActivity.TAB_MINE)).setup().get();
        waitFor(() -> main.findViewById(R.id.vf_todo) != null && ((ViewGroup) main.findViewById(R.id.vf_todo)).getChildCount() > 0);
        View todo = ((ViewGroup) main.findViewById(R.id.vf_todo)).getChildAt(0);
        assertEquals("4 天 4 时", ((TextView) todo.findViewById(R.id.tv_1)).getText() + "" + ((TextView) todo.findViewById(R.id.tv_1_)).getText()
                + ((TextView) todo.findViewById(R.id.tv_2)).getText() + ((TextView) todo.findViewById(R.id.tv_2_)).getText());

        CountdownView countdown = todo.findViewById(R.id.cd_view);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(121));
        assertEquals(4, countdown.getDay());
        assertEquals(2, countdown.getHour());
    }

    /** The user opens the gallery with this view and picks an image file holding these bytes (as text). */
    private static long lastOpen;

    static void pickImage(View opener, String content) {
        pickImageOpenedBy(opener::performClick, content);
    }

    static void pickImageOpenedBy(Runnable openGallery, String content) {
        try {
            // PictureSelector ignores an open within 600 ms (of the device clock) of the last one
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
            // the dialogs' RxView throttleFirst(500 ms) runs on the wall clock, not the device's
            long wait = 520 - (System.currentTimeMillis() - lastOpen);
            if (wait > 0) Thread.sleep(wait);
            lastOpen = System.currentTimeMillis();
            openGallery.run();
            shadowOf(Looper.getMainLooper()).idle();
            Intent gallery = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity", gallery.getComponent().getClassName());
            java.io.File file = java.io.File.createTempFile("pick", ".jpg");
            java.nio.file.Files.write(file.toPath(), content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            com.luck.picture.lib.entity.LocalMedia media = com.luck.picture.lib.entity.LocalMedia.create();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
            picked.add(media);
            com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        } catch (java.io.IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static String nameOnMineTab(MainActivity main) {
        return ((TextView) main.mineFragment.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void eyeHidesTheAmountsAtTheFirstTap() {
        PrefsHelper.remove(RuntimeEnvironment.getApplication(), "reward_visible");
        MainActivity main = mineTab();
        MineFragment mine = (MineFragment) main.mineFragment;
        waitFor(() -> mine.assetsRes != null);
        tap(main, mine.getView().findViewById(R.id.iv_reward_toggle));
        assertEquals("******", ((TextView) mine.getView().findViewById(R.id.tv_total_cash)).getText().toString());
    }
}
