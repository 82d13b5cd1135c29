package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.MOBILE;
import static com.bravatro.recommend.modules.minePage.MineTabTest.pickImage;
import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.modules.minePage.activity.PointsActivity;
import com.bravatro.recommend.modules.minePage.activity.PointsApplyActivity;
import com.bravatro.recommend.modules.minePage.activity.PointsGoodsActivity;
import com.bravatro.recommend.util.ToastUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/** Points: the task list and goods, an application for a community task with its proof, and the goods page. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Before
    public void logIn() throws Exception {
        MineTabTest.logIn(rule.server);
        rule.server.add("creditTasks", "{\"creditTaskCode\":\"D1\",\"creditTaskName\":\"每日签到\",\"creditTaskType\":0,\"creditNum\":5}");
        rule.server.add("creditTasks", "{\"creditTaskCode\":\"C1\",\"creditTaskName\":\"优质回答\",\"creditTaskType\":1,\"creditNum\":50}");
        rule.server.add("creditGoods", "{\"exchangeGoodsName\":\"帆布袋\",\"creditNum\":100}");
    }

    @After
    public void settle() {
        MineTabTest.settleRequests();
    }

    @Test
    public void taskIsAppliedForAndGoodsAreListed() {
        // ActivityRouter.openPoints
        PointsActivity points = Robolectric.buildActivity(PointsActivity.class, new Intent()).setup().get();
        waitFor(() -> points.taskItems.size() == 2 && points.goodsList.size() == 1);
        // after the fixed community entry the screen puts first
        assertEquals("每日签到", points.taskItems.get(1).creditTaskName);

        points.findViewById(R.id.ll_point_apply).performClick();
        PointsApplyActivity apply = Robolectric.buildActivity(PointsApplyActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        waitFor(() -> apply.communityTasks.size() == 1);
        apply.findViewById(R.id.ll_apply_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View row = ShadowDialog.getLatestDialog().findViewById(R.id.tv_txt);
        row.performClick();
        assertEquals("优质回答", ((TextView) apply.findViewById(R.id.tv_apply_type)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_apply_reason)).setText("回答被评为精选");
        // the permission explanation, then the gallery
        apply.findViewById(R.id.rl_apply_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickImage(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos), "answer screenshot");
        waitFor(() -> apply.applyRequest.applyReasonImgList.size() == 1);
        apply.findViewById(R.id.tv_apply).performClick();
        waitFor(() -> ToastUtils.resultToastText != null && "提交成功，正在审核中".contentEquals(ToastUtils.resultToastText.getText()));
        JsonObject sent = StubServerAccess.last(rule.server, MOBILE, "creditApplies");
        assertEquals("C1", sent.get("creditTaskCode").getAsString());

        points.findViewById(R.id.ll_points_goods_more).performClick();
        PointsGoodsActivity goods = Robolectric.buildActivity(PointsGoodsActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        waitFor(() -> goods.goodsList.size() == 1);
        assertEquals("帆布袋", goods.goodsList.get(0).exchangeGoodsName);
    }
}
