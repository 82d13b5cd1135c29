package com.bravatro.recommend.modules.communityPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravatro.recommend.R;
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

import java.util.function.BooleanSupplier;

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
                                .upJson(ApiHelper.toJson2(req)).execute(new ApiCallback<LoginRes>() {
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

    @After
    public void stopServer() {
        UserSession.getInstance().logout();
        System.clearProperty(StubServer.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void feedShowsQuestionsAndAFavouriteIsSavedAndShown() throws Exception {
        server.add("questions", "{\"title\":\"新人怎么接第一单？\",\"type\":1,\"favoriteCount\":2,\"answerCount\":0,"
                + "\"publishUser\":{\"publishUserId\":9001,\"publishUsername\":\"老达人\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.svp_page)).setCurrentItem(2);
        waitFor(() -> findText(main.getWindow().getDecorView(), "新人怎么接第一单？") != null);

        View row = row(main, "新人怎么接第一单？");
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_collect_count)).getText().toString());
        row.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> "3".contentEquals(((TextView) row(main, "新人怎么接第一单？").findViewById(R.id.tv_collect_count)).getText()));

        // saved: the feed the server answers now carries the favourite
        JsonElement q = server.records("questions").get(0);
        assertEquals(3, q.getAsJsonObject().get("favoriteCount").getAsInt());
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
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
