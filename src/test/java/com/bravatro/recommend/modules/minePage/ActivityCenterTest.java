package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.MOBILE;
import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static com.bravatro.recommend.modules.minePage.MineTabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.modules.minePage.activity.ActivityAwardActivity;
import com.bravatro.recommend.modules.minePage.activity.ActivityCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

/** The activity centre: the joined activities and the reward totals, then the issued and frozen award records. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCenterTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Before
    public void logIn() throws Exception {
        MineTabTest.logIn(rule.server);
    }

    @After
    public void settle() {
        MineTabTest.settleRequests();
    }

    @Test
    public void centreListsJoinedActivitiesAndOpensTheAwards() {
        rule.server.add("activities", "{\"activityCode\":\"A1\",\"activityName\":\"邀请好友\",\"introduction\":\"每邀请一位得奖励\"}");
        rule.server.add("activities", "{\"activityCode\":\"A2\",\"activityName\":\"新人任务\",\"introduction\":\"完成首单\"}");
        rule.server.addFor(MOBILE, "activityJoins", "{\"activityCode\":\"A1\"}");
        rule.server.addFor(MOBILE, "awards", "{\"activityCode\":\"A1\",\"activityName\":\"邀请好友\",\"rewardType\":1,\"rewardNum\":1250,\"rewardStatus\":1,\"rewardTime\":1700000000000}");
        rule.server.addFor(MOBILE, "awards", "{\"activityCode\":\"A1\",\"activityName\":\"邀请好友\",\"rewardType\":1,\"rewardNum\":300,\"rewardStatus\":0,\"rewardTime\":1700000100000}");

        ActivityCenterActivity centre = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        waitFor(() -> centre.activityList.size() == 1 && centre.mainReward != null);
        assertEquals("邀请好友", centre.activityList.get(0).activityName);
        assertEquals("15.50", text(centre, R.id.kbtv_amount));
        assertEquals("3.00", text(centre, R.id.tv_process_amount));
        assertEquals("12.50", text(centre, R.id.tv_lssued_amount));

        // the issued total opens the award records on the issued tab
        tap(centre, centre.findViewById(R.id.ll_lssued));
        Intent next = shadowOf(centre).getNextStartedActivity();
        ActivityAwardActivity awards = Robolectric.buildActivity(ActivityAwardActivity.class, next).setup().get();
        waitFor(() -> awards.awardList.size() == 1 && awards.awardList.get(0).rewardNum == 1250);
        assertEquals("15.50", text(awards, R.id.tv_total_amount));
        tap(awards, awards.findViewById(R.id.tv_index_01));
        waitFor(() -> awards.awardList.size() == 1 && awards.awardList.get(0).rewardNum == 300);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
