package com.bravatro.recommend.modules;

import static com.bravatro.recommend.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.modules.minePage.fragment.MineToBFragment;
import com.bravatro.recommend.views.dialog.SwitchDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServerRule;

/** The B-side host that LoginActivity opens for an enterprise user: its bottom bar switches the three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainToBActivityTest {
    @Rule
    public StubServerRule backend = new StubServerRule();

    @After
    public void settle() {
        Screens.settle();
    }

    @Test
    public void bottomBarSwitchesHomeNewsAndMine() throws Exception {
        Screens.logIn(backend.server, "13800000021");
        UserSession.getInstance().setTob(true);
        MainToBActivity main = Robolectric.buildActivity(MainToBActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainToBActivity.class)).setup().get();
        ViewPager pager = main.findViewById(R.id.svp_page);
        assertShows(main, pager, 0, main.homeFragment, R.id.view_home);

        main.findViewById(R.id.rl_news).performClick();
        waitFor(() -> main.newsFragment != null && main.newsFragment.getView() != null);
        assertShows(main, pager, 1, main.newsFragment, R.id.view_news);

        main.findViewById(R.id.rl_mine).performClick();
        waitFor(() -> main.mineFragment != null && main.mineFragment.getView() != null);
        assertShows(main, pager, 2, main.mineFragment, R.id.view_mine);

        main.findViewById(R.id.rl_home).performClick();
        assertShows(main, pager, 0, main.homeFragment, R.id.view_home);
    }

    /** Recreated (rotation, process restore): the pager restores its pages itself, and a tap on Home while home still reaches it. */
    @Test
    public void homeTapAfterRecreationReachesTheRestoredHomeTab() throws Exception {
        Screens.logIn(backend.server, "13800000022");
        UserSession.getInstance().setTob(true);
        ActivityController<MainToBActivity> controller = Robolectric.buildActivity(MainToBActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainToBActivity.class)).setup();
        controller.recreate();
        MainToBActivity main = controller.get();
        main.findViewById(R.id.rl_home).performClick();
        assertShows(main, main.findViewById(R.id.svp_page), 0, main.homeFragment, R.id.view_home);
    }

    @Test
    public void theSwitchDialogOpensTheTenantPicker() throws Exception {
        ((KocApplication) RuntimeEnvironment.getApplication()).initSdks();
        backend.server.add("tenants", "{\"tenantAppId\":6,\"tenantName\":\"春日品牌\"}");
        backend.server.add("tenants", "{\"tenantAppId\":6,\"tenantName\":\"夏日品牌\"}");
        Screens.logIn(backend.server, "13800000023");
        UserSession.getInstance().setTob(true);
        MainToBActivity main = Robolectric.buildActivity(MainToBActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainToBActivity.class)).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        waitFor(() -> main.mineFragment != null && main.mineFragment.getView() != null);
        // the mine tab's switch row (the mine tab's own layout) asks for the tenants; with two the dialog offers the choice
        Screens.decor(main);
        Screens.tap(main.mineFragment.getView().findViewById(R.id.ll_mine_userswitch));
        SwitchDialog dialog = Screens.await(() -> ((MineToBFragment) main.mineFragment).switchDialog);
        Screens.tap(dialog.dialog.findViewById(R.id.tv01));
        assertTrue(launched("subPackage/common/tenantSelect/index"));
    }

    /** Whether a mini-program page was launched (the runtime then stops at its key check). */
    public static boolean launched(String path) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Recommend")) {
            if (item.msg.startsWith("FinClip 开启小程序") && item.msg.contains(path)) return true;
        }
        return false;
    }

    /** The page is the tab's fragment, and only that tab's marker shows. */
    private static void assertShows(MainToBActivity main, ViewPager pager, int page, Fragment tab, int marker) {
        Screens.decor(main);
        assertEquals(page, pager.getCurrentItem());
        assertSame(tab.getView().getParent(), pager);
        for (int id : new int[]{R.id.view_home, R.id.view_news, R.id.view_mine}) {
            assertEquals(id == marker ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
        }
    }
}
