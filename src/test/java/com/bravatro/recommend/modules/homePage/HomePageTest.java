package com.bravatro.recommend.modules.homePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.homePage.activity.NoticeListActivity;
import com.bravatro.recommend.modules.homePage.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import stubserver.StubServer;

/** The home tab and the screens it opens, each as its caller opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = new StubServer();
        System.setProperty(StubServer.BASE_URL_PROPERTY, server.start());
    }

    @After
    public void stop() {
        System.clearProperty(StubServer.BASE_URL_PROPERTY);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 5000;
        T v;
        while ((v = value.get()) == null || Boolean.FALSE.equals(v)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // runs the frames that lay out new rows
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return v;
    }

    /** The first shown view under root with the given text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The home feed scrolled to its end, past the header rows (banner, channels, filters). */
    private static View feed(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.xrv_home_list);
        decor(main);
        list.scrollBy(0, 100_000);
        return decor(main);
    }

    /** The activity's window laid out tall enough for every list row to be bound. */
    private static View decor(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 12000);
        return d;
    }

    private MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void homeWithBannersShowsTasksAndTheWorkTypeFilterNarrowsIt() {
        long now = System.currentTimeMillis();
        server.add("banners", "{\"type\":\"4\",\"bannerName\":\"春日活动\",\"bannerPic\":\"" + server.baseUrl() + "/b1.png\"}");
        server.add("banners", "{\"type\":\"4\",\"bannerName\":\"新人礼包\",\"bannerPic\":\"" + server.baseUrl() + "/b2.png\"}");
        server.add("tasks", "{\"title\":\"春季口红图文种草\",\"workType\":1,\"taskType\":1,\"publishTime\":" + now + "}");
        server.add("tasks", "{\"title\":\"夏日防晒视频测评\",\"workType\":2,\"taskType\":1,\"publishTime\":" + now + "}");
        MainActivity main = openHome();
        HomeFragment home = (HomeFragment) main.homeFragment;
        await(() -> home.banner.getAdapter() != null && home.banner.getRealCount() == 2);
        await(() -> withText(feed(main), "春季口红图文种草"));
        assertNotNull(withText(feed(main), "夏日防晒视频测评"));

        ((RecyclerView) main.findViewById(R.id.xrv_home_list)).scrollToPosition(0);
        decor(main);
        Screens.tap(home.workTypeHeaderLayout);
        View popup = await(() -> home.workTypePopup).popupWindow.getContentView();
        Screens.tap(withText(popup, "视频"));
        await(() -> withText(feed(main), "春季口红图文种草") == null);
        assertNotNull(withText(feed(main), "夏日防晒视频测评"));
    }

    @Test
    public void platformFilterNarrowsTheFeed() {
        long now = System.currentTimeMillis();
        server.add("tasks", "{\"title\":\"抖音探店短视频\",\"platformType\":1,\"taskType\":1,\"publishTime\":" + now + "}");
        server.add("tasks", "{\"title\":\"红种草护肤笔记\",\"platformType\":3,\"taskType\":1,\"publishTime\":" + now + "}");
        MainActivity main = openHome();
        await(() -> withText(feed(main), "抖音探店短视频"));

        HomeFragment home = (HomeFragment) main.homeFragment;
        main.findViewById(R.id.ll_home_platform).performClick();
        View popup = await(() -> home.platformPopup).popupWindow.getContentView();
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 1080, popup.getMeasuredHeight());
        View row = withText(popup, "红种草");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.ll_item).performClick();
        await(() -> withText(feed(main), "抖音探店短视频") == null);
        assertNotNull(withText(feed(main), "红种草护肤笔记"));
        assertEquals(5, home.fansOptions.size());
    }

    @Test
    public void aTaskInTheFeedOpensItsDetailPage() {
        ((com.bravatro.recommend.base.app.KocApplication) RuntimeEnvironment.getApplication()).initSdks();
        server.add("tasks", "{\"title\":\"春季口红图文种草\",\"taskType\":1,\"publishTime\":" + System.currentTimeMillis() + "}");
        MainActivity main = openHome();
        Screens.tap(await(() -> withText(feed(main), "春季口红图文种草")));
        // the detail is a mini-program page; its launch reaches the runtime (which stops at its key check)
        org.junit.Assert.assertTrue(com.bravatro.recommend.modules.MainToBActivityTest.launched("subPackage/tasks/taskDetail/index"));
    }

    @Test
    public void collectionInTheFeedOpensTheNoticeListWithItsChildTasks() {
        long now = System.currentTimeMillis();
        server.add("tasks", "{\"title\":\"夏季美妆合集\",\"taskType\":2,\"taskCode\":\"C100\",\"publishTime\":" + now + "}");
        server.add("tasks", "{\"title\":\"防晒喷雾试用\",\"taskType\":1,\"parentTaskCode\":\"C100\",\"publishTime\":" + now + "}");
        MainActivity main = openHome();
        View row = await(() -> withText(feed(main), "夏季美妆合集"));
        assertNull("a child task is not in the feed", withText(feed(main), "防晒喷雾试用"));
        Screens.tap(row);
        Intent open = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(NoticeListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("C100", open.getStringExtra("collectionTaskCode"));

        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class, open).setup().get();
        await(() -> withText(decor(list), "防晒喷雾试用"));
    }
}
