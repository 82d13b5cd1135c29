package com.bravatro.recommend.modules.newsPage;

import static com.bravatro.recommend.Screens.findText;
import static com.bravatro.recommend.Screens.shown;
import static com.bravatro.recommend.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import org.robolectric.shadows.ShadowDialog;
import com.bravatro.recommend.views.dialog.custom.CustomDialog;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.newsPage.activity.NewsListActivity;
import com.bravatro.recommend.modules.newsPage.activity.NewsSearchActivity;
import com.bravatro.recommend.modules.newsPage.activity.NewsSetttingActivity;
import com.bravatro.recommend.modules.newsPage.activity.NewsTypeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/** The message centre of the news tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    private static final String MOBILE = "13800000051";

    @Rule
    public StubServerRule backend = new StubServerRule();

    @Before
    public void logInWithNotices() throws Exception {
        long now = System.currentTimeMillis();
        notice(101, 21, "任务通知", "任务审核通过", now - 3000);
        notice(102, 21, "任务通知", "稿件待修改", now - 2000);
        notice(103, 22, "系统公告", "春节放假安排", now - 1000);
        Screens.logIn(backend.server, MOBILE);
    }

    private void notice(long id, int bizType, String name, String content, long date) {
        backend.server.addFor(MOBILE, "news", "{\"msgId\":" + id + ",\"type\":1,\"bizType\":" + bizType + ",\"msgName\":\"" + name
                + "\",\"msgTitle\":\"" + content + "\",\"msgContent\":\"" + content + "\",\"msgDate\":" + date + "}");
    }

    private ActivityController<MainActivity> mainScreen;

    @After
    public void settle() {
        if (mainScreen != null) Screens.close(mainScreen);
        Screens.settle();
    }

    /** The row of a message type in the list, by its name. */
    private static View row(android.app.Activity a, String name) {
        View v = shown(a, name);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The news tab of the main screen, opened by a touch on its tab. */
    private MainActivity newsTab(String shows) {
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        Screens.decor(main);
        Screens.tap(main.findViewById(R.id.rl_news));
        shown(main, shows);
        return main;
    }

    /** NewsFragment's platform-notice entry, touched. */
    private NewsTypeListActivity platformNotices() {
        MainActivity main = newsTab("平台通知");
        Screens.tap(shown(main, "平台通知"));
        NewsTypeListActivity types = Screens.next(main, NewsTypeListActivity.class);
        Screens.answered();
        return types;
    }

    @Test
    public void messageTypesListTheirUnreadCountsAndReadingClearsOne() {
        NewsTypeListActivity types = platformNotices();
        waitFor(() -> findText(row(types, "任务通知"), "2") != null);
        TextView all = types.findViewById(R.id.tvToolbarSubtitle);
        assertEquals(" (3)", all.getText().toString());
        assertTrue(findText(row(types, "系统公告"), "1") != null);

        Screens.tap(findText(row(types, "任务通知"), "任务通知"));
        NewsListActivity list = Screens.next(types, NewsListActivity.class);
        shown(list, "任务审核通过");
        shown(list, "稿件待修改");
        waitFor(() -> " (1)".contentEquals(all.getText()));
        assertNull(findText(row(types, "任务通知"), "2"));
    }

    @Test
    public void fundChangesAreListedOnTheirOwnScreen() {
        backend.server.addFor(MOBILE, "news", "{\"msgId\":104,\"type\":3,\"bizType\":23,\"msgName\":\"资金变动\",\"msgTitle\":\"提现到账\",\"msgContent\":\"提现到账\",\"msgDate\":"
                + System.currentTimeMillis() + "}");
        NewsTypeListActivity funds = Screens.open(backend.server, NewsTypeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsTypeListActivity.class).putExtra("msgType", 3));
        shown(funds, "提现到账");
        assertEquals(" (1)", ((TextView) funds.findViewById(R.id.tvToolbarSubtitle)).getText().toString());
    }

    @Test
    public void allMessagesAreMarkedRead() {
        NewsTypeListActivity types = platformNotices();
        TextView all = types.findViewById(R.id.tvToolbarSubtitle);
        waitFor(() -> " (3)".contentEquals(all.getText()));
        Screens.tap(Screens.decor(types).findViewById(R.id.llToolbarRight));
        waitFor(() -> findText(row(types, "任务通知"), "2") == null);
        assertNull(findText(row(types, "系统公告"), "1"));
        assertTrue(StubServerAccess.last(backend.server, MOBILE, "news").get("read").getAsBoolean());
    }

    @Test
    public void messageSearchFindsAMessage() {
        MainActivity main = newsTab("系统公告");
        Screens.tap(Screens.decor(main).findViewById(R.id.cardView));
        NewsSearchActivity search = Screens.next(main, NewsSearchActivity.class);
        EditText query = search.findViewById(R.id.et_search);
        query.setText("放假");
        Screens.tap(Screens.decor(search).findViewById(R.id.tv_search));
        shown(search, "系统公告");
        assertNull(findText(Screens.decor(search), "任务通知"));
    }

    @Test
    public void messageSettingsAreSaved() {
        // the cooperation-invite list's settings entry
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)
                .putExtra("type", 1).putExtra("noticeType", 25).putExtra("msgName", "合作邀请")).setup().get();
        Screens.tap(Screens.decor(list).findViewById(R.id.ll_toolbar_right));
        NewsSetttingActivity settings = Screens.next(list, NewsSetttingActivity.class);
        Screens.answered();
        Screens.tap(Screens.decor(settings).findViewById(R.id.cb_status));
        waitFor(() -> StubServerAccess.record(backend.server, MOBILE, "subStatus").has("1"));
        assertEquals(2, StubServerAccess.record(backend.server, MOBILE, "subStatus").get("1").getAsInt());

        NewsSetttingActivity again = Robolectric.buildActivity(NewsSetttingActivity.class, settings.getIntent()).setup().get();
        waitFor(() -> ((CheckBox) again.findViewById(R.id.cb_status)).isChecked());
    }

    @Test
    public void aConversationIsPinnedFromItsSwipeMenu() {
        // the IM account that the main screen signs in with at start (the backend's queryKocIMInfo)
        String me = "koc" + StubServerAccess.userId(backend.server, MOBILE);
        TUILogin.login(RuntimeEnvironment.getApplication(), 0, me, "sig", null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("档期已填好"), "kf005task", null, 0, false, null, null);
        MainActivity main = newsTab("档期已填好");
        View row = row(main, "档期已填好");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float y = at[1] + row.getHeight() / 2f;
        float[] xs = {at[0] + 900, at[0] + 700, at[0] + 400, at[0] + 100};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, xs[i], y, 0);
            row.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        Screens.tap(findText(row, "置顶"));
        V2TIMConversation[] got = new V2TIMConversation[1];
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                got[0] = result.getConversationList().get(0);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertTrue(got[0].isPinned());
        waitFor(() -> findText(row(main, "档期已填好"), "取消置顶") != null);
    }

    /** The beta invite's download, when the package link answers 404: its loading closes and the user is told. */
    @Test
    public void aFailedBetaDownloadClosesItsLoading() {
        backend.server.add("appVersions", "{\"isBeta\":true,\"pkgVersion\":\"9.0.0\",\"pkgLink\":\"" + backend.server.baseUrl() + "/pkg/koc-9.0.0.apk\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = newsTab("活动通知");
        Screens.answered(); // the signed-in user's info, which the invite names
        Screens.tap(shown(main, "活动通知"));
        NewsTypeListActivity types = Screens.next(main, NewsTypeListActivity.class);
        Screens.tap(findText(row(types, "爱种草实验室"), "爱种草实验室"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tobeta));
        // the screen's loading ("App下载中..."), which may have closed already
        android.app.Dialog loading = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CustomDialog).reduce((a, b) -> b).get();
        waitFor(() -> !loading.isShowing() && ToastUtils.iconToastText != null
                && "网络错误！".contentEquals(ToastUtils.iconToastText.getText()));
    }
}
