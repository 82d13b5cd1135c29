package com.bravatro.recommend.modules.newsPage;

import static com.bravatro.recommend.Screens.findText;
import static com.bravatro.recommend.Screens.shown;
import static com.bravatro.recommend.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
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

    @After
    public void settle() {
        Screens.settle();
    }

    /** The row of a message type in the list, by its name. */
    private static View row(android.app.Activity a, String name) {
        View v = shown(a, name);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void messageTypesListTheirUnreadCountsAndReadingClearsOne() {
        // NewsFragment's platform-notice entry
        NewsTypeListActivity types = Screens.open(backend.server, NewsTypeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsTypeListActivity.class).putExtra("msgType", 1));
        Screens.answered();
        waitFor(() -> findText(row(types, "任务通知"), "2") != null);
        TextView all = types.findViewById(R.id.tvToolbarSubtitle);
        assertEquals(" (3)", all.getText().toString());
        assertTrue(findText(row(types, "系统公告"), "1") != null);

        Screens.clickRow(findText(row(types, "任务通知"), "任务通知"));
        NewsListActivity list = Screens.next(types, NewsListActivity.class);
        shown(list, "任务审核通过");
        shown(list, "稿件待修改");
        waitFor(() -> " (1)".contentEquals(all.getText()));
        assertNull(findText(row(types, "任务通知"), "2"));
    }

    @Test
    public void messageSearchFindsAMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.svp_page)).setCurrentItem(MainActivity.TAB_NEWS);
        shown(main, "系统公告");
        Screens.clickRow(Screens.decor(main).findViewById(R.id.cardView));
        NewsSearchActivity search = Screens.next(main, NewsSearchActivity.class);
        EditText query = search.findViewById(R.id.et_search);
        query.setText("放假");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown(search, "系统公告");
        assertNull(findText(Screens.decor(search), "任务通知"));
    }

    @Test
    public void messageSettingsAreSaved() {
        // the cooperation-invite list's settings entry
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)
                .putExtra("type", 1).putExtra("noticeType", 25).putExtra("msgName", "合作邀请")).setup().get();
        list.findViewById(R.id.ll_toolbar_right).performClick();
        Intent open = Screens.await(() -> shadowOf(list).getNextStartedActivity());
        NewsSetttingActivity settings = Robolectric.buildActivity(NewsSetttingActivity.class, open).setup().get();
        Screens.answered();
        CheckBox pause = settings.findViewById(R.id.cb_status);
        pause.performClick();
        waitFor(() -> StubServerAccess.record(backend.server, MOBILE, "subStatus").has("1"));
        assertEquals(2, StubServerAccess.record(backend.server, MOBILE, "subStatus").get("1").getAsInt());

        NewsSetttingActivity again = Robolectric.buildActivity(NewsSetttingActivity.class, open).setup().get();
        waitFor(() -> ((CheckBox) again.findViewById(R.id.cb_status)).isChecked());
    }
}
