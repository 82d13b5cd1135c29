package com.bravatro.recommend.modules.communityPage;

import static com.bravatro.recommend.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.LoginReq;
import com.bravatro.recommend.base.entities.response.LoginRes;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;


import stubserver.StubServer;

/** The community tab (MainActivity's third tab: CommunityFragment and its Q&A feed) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest {
    private static final String MOBILE = "13800000011";
    private StubServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = new StubServer();
        System.setProperty(StubServer.BASE_URL_PROPERTY, server.start());
        UserSession.getInstance().logout();
        final LoginRes[] got = new LoginRes[1];
        OkGo.<com.bravatro.recommend.base.entities.response.HttpResultRes>get(ApiHelper.buildUrl("koc/data",
                "koc-jupiter/login/send-check-code") + "?mobile=" + MOBILE + "&countryCode=86&systemType=7")
                .execute(new ApiCallback<com.bravatro.recommend.base.entities.response.HttpResultRes>() {
                    @Override
                    public void onSuccess(Response<com.bravatro.recommend.base.entities.response.HttpResultRes> response) {
                        LoginReq req = new LoginReq();
                        req.loginType = "3";
                        req.mobile = MOBILE;
                        req.mobileCheckCode = server.lastSmsCode(MOBILE);
                        OkGo.<LoginRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/V3/login"))
                                .upJson(ApiHelper.toJsonBody(req)).execute(new ApiCallback<LoginRes>() {
                                    @Override
                                    public void onSuccess(Response<LoginRes> response) {
                                        got[0] = response.body();
                                    }
                                });
                    }
                });
        waitFor(() -> got[0] != null);
        UserSession.getInstance().saveTokens(got[0].result.token, got[0].result.refreshToken, got[0].result.tokenExpire);
    }

    private ActivityController<MainActivity> mainScreen;

    @After
    public void stopServer() throws Exception {
        if (mainScreen != null) Screens.close(mainScreen);
        // the screens' requests still in flight answer here, not in the next test
        Screens.answered();
        UserSession.getInstance().logout();
        System.clearProperty(StubServer.BASE_URL_PROPERTY);
        server.stop();
    }

    private MainActivity feed(String title) throws Exception {
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        Screens.decor(main);
        Screens.tap(main.findViewById(R.id.rl_learn));
        waitFor(() -> findText(Screens.decor(main), title) != null);
        return main;
    }

    private String question(String title) {
        return server.add("questions", "{\"title\":\"" + title + "\",\"type\":1,\"favoriteCount\":2,\"answerCount\":0,"
                + "\"publishUser\":{\"publishUserId\":9001,\"publishUsername\":\"老达人\"}}").get("id").getAsString();
    }

    @Test
    public void feedShowsQuestionsAndAFavouriteIsSavedAndTakenBack() throws Exception {
        question("新人怎么接第一单？");
        MainActivity main = feed("新人怎么接第一单？");

        View row = row(main, "新人怎么接第一单？");
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_collect_count)).getText().toString());
        Screens.tap(row.findViewById(R.id.ll_collect));
        waitFor(() -> "3".contentEquals(((TextView) row(main, "新人怎么接第一单？").findViewById(R.id.tv_collect_count)).getText()));
        Screens.answered(); // the favourite, and the row's detail fetched again after it
        // saved: the feed the server answers now carries the favourite
        JsonElement q = server.records("questions").get(0);
        assertEquals(3, q.getAsJsonObject().get("favoriteCount").getAsInt());

        Screens.tap(row(main, "新人怎么接第一单？").findViewById(R.id.ll_collect));
        waitFor(() -> "2".contentEquals(((TextView) row(main, "新人怎么接第一单？").findViewById(R.id.tv_collect_count)).getText()));
        Screens.answered();
        assertEquals(2, server.records("questions").get(0).getAsJsonObject().get("favoriteCount").getAsInt());
    }

    @Test
    public void aTouchOnAQuestionOpensItsDetails() throws Exception {
        String id = question("新人怎么接第一单？");
        MainActivity main = feed("新人怎么接第一单？");
        Screens.tap(Screens.findText(row(main, "新人怎么接第一单？"), "新人怎么接第一单？"));
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Recommend")) log.append(item.msg).append('\n');
        assertTrue(log.toString(), log.toString().contains("path=subPackage/community/questionDetail/index, query=id=" + id));
    }

    @Test
    public void aLongPressMarksAQuestionNotInterested() throws Exception {
        question("新人怎么接第一单？");
        question("档期怎么填？");
        MainActivity main = feed("档期怎么填？");
        View title = Screens.findText(row(main, "新人怎么接第一单？"), "新人怎么接第一单？");
        int[] at = new int[2];
        title.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0);
        title.getRootView().dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0);
        title.getRootView().dispatchTouchEvent(up);

        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.tap(Screens.findText(dialog.getWindow().getDecorView(), "不感兴趣"));
        waitFor(() -> findText(Screens.decor(main), "新人怎么接第一单？") == null);
        assertNotNull(findText(Screens.decor(main), "档期怎么填？"));
    }

    @Test
    public void aVoteInAPkIsCountedAndCelebrated() throws Exception {
        server.add("questions", "{\"title\":\"先交稿还是先拍照？\",\"type\":2,\"endTime\":" + (System.currentTimeMillis() + 3 * 86_400_000L)
                + ",\"optionVoteInfo\":[{\"optionId\":\"1\",\"sort\":0,\"content\":\"先交稿\",\"voteCount\":1},"
                + "{\"optionId\":\"2\",\"sort\":1,\"content\":\"先拍照\",\"voteCount\":1}]}");
        MainActivity main = feed("先交稿还是先拍照？");
        Screens.tap(row(main, "先交稿还是先拍照？").findViewById(R.id.view_pk_b));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去发表"));
        JsonElement options = server.records("questions").get(0).getAsJsonObject().get("optionVoteInfo");
        assertEquals(2, options.getAsJsonArray().get(1).getAsJsonObject().get("voteCount").getAsInt());
        waitFor(() -> findText(row(main, "先交稿还是先拍照？"), "67%") != null);
    }

    /** The feed row (a direct child of the list) that shows the text. */
    private static View row(MainActivity main, String text) {
        View v = findText(main.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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
}
