package com.bravatro.recommend.modules.homePage;

import static com.bravatro.recommend.Screens.shown;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.modules.MainToBActivity;
import com.bravatro.recommend.modules.MainToBActivityTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/** The B-side home tab, as MainToBActivity opens it after an enterprise user's login. */
@RunWith(RobolectricTestRunner.class)
public class HomeToBFragmentTest {
    private static final String MOBILE = "13800000022";

    @Rule
    public StubServerRule backend = new StubServerRule();

    @After
    public void settle() {
        Screens.settle();
    }

    @Test
    public void homeListsProjectsWithTheirStatusCounts() throws Exception {
        backend.server.addFor(MOBILE, "projects", "{\"code\":\"P001\",\"name\":\"春季新品种草\",\"lastTaskStatus\":\"2\",\"lastTaskStatusName\":\"招募中\"}");
        backend.server.addFor(MOBILE, "projects", "{\"code\":\"P002\",\"name\":\"夏日防晒测评\",\"lastTaskStatus\":\"2\",\"lastTaskStatusName\":\"招募中\"}");
        backend.server.addFor(MOBILE, "projects", "{\"code\":\"P003\",\"name\":\"秋冬护肤合集\",\"lastTaskStatus\":\"4\",\"lastTaskStatusName\":\"已结束\"}");
        Screens.logIn(backend.server, MOBILE);
        UserSession.getInstance().setTob(true);

        MainToBActivity main = Screens.open(backend.server, MainToBActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainToBActivity.class));
        shown(main, "春季新品种草");
        shown(main, "夏日防晒测评");
        shown(main, "秋冬护肤合集");
        shown(main, "招募中 2");
        shown(main, "已结束 1");
    }

    @Test
    public void aProjectOpensItsTaskDetail() throws Exception {
        ((KocApplication) RuntimeEnvironment.getApplication()).initSdks();
        backend.server.addFor(MOBILE, "projects", "{\"id\":31,\"code\":\"P001\",\"name\":\"春季新品种草\",\"lastTaskStatus\":\"2\",\"lastTaskStatusName\":\"招募中\"}");
        Screens.logIn(backend.server, MOBILE);
        UserSession.getInstance().setTob(true);
        MainToBActivity main = Screens.open(backend.server, MainToBActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainToBActivity.class));
        View name = shown(main, "春季新品种草");
        while (!name.hasOnClickListeners()) name = (View) name.getParent();
        Screens.tap(name);
        assertTrue(MainToBActivityTest.launched("subPackage/picker/taskDetail/index"));
    }

    @Test
    public void aProjectPageAnsweredAfterTheHomeClosedIsDroppedQuietly() throws Exception {
        backend.server.addFor(MOBILE, "projects", "{\"code\":\"P001\",\"name\":\"春季新品种草\",\"lastTaskStatus\":\"2\",\"lastTaskStatusName\":\"招募中\"}");
        backend.server.addFor(MOBILE, "projects", "{\"code\":\"P003\",\"name\":\"秋冬护肤合集\",\"lastTaskStatus\":\"4\",\"lastTaskStatusName\":\"已结束\"}");
        Screens.logIn(backend.server, MOBILE);
        UserSession.getInstance().setTob(true);
        org.robolectric.android.controller.ActivityController<MainToBActivity> home;
        synchronized (StubServerAccess.lock(backend.server)) {
            home = Robolectric.buildActivity(MainToBActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainToBActivity.class)).setup();
            Screens.decor(home.get());
        }
        View status = shown(home.get(), "已结束 1");
        Screens.answered();
        // the user picks a status and leaves before the server answers the new first page
        synchronized (StubServerAccess.lock(backend.server)) {
            Screens.tap(status);
            home.pause().stop().destroy();
        }
        Screens.answered();
    }
}
