package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.MOBILE;
import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static com.bravatro.recommend.modules.minePage.MineTabTest.tap;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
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
import org.robolectric.RobolectricTestRunner;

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
    public void pointsAreAppliedForWithAnImageByTouchAndGoodsAreListed() {
        PointsActivity points = MineTabTest.openFromMineTab(MineTabTest.mineTab(), "积分", PointsActivity.class);
        waitFor(() -> points.taskItems.size() == 2 && points.goodsList.size() == 1);
        // after the fixed community entry the screen puts first
        assertEquals("每日签到", points.taskItems.get(1).creditTaskName);

        tap(points, Screens.shown(points, "积分申请"));
        PointsApplyActivity apply = Screens.next(points, PointsApplyActivity.class);
        waitFor(() -> apply.communityTasks.size() == 1);
        tap(apply, Screens.shown(apply, "申请类型"));
        Screens.tap(MineTabTest.inDialog("优质回答 +50"));
        assertEquals("优质回答", ((TextView) apply.findViewById(R.id.tv_apply_type)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_apply_reason)).setText("回答被评为精选");
        // the permission explanation, whose button opens the gallery
        tap(apply, Screens.shown(apply, "上传图片证明"));
        TextView allow = MineTabTest.inDialog("确定");
        MineTabTest.pickImageOpenedBy(() -> Screens.tap(allow), "answer screenshot");
        waitFor(() -> apply.applyRequest.applyReasonImgList.size() == 1);
        tap(apply, Screens.shown(apply, "提交"));
        waitFor(() -> ToastUtils.resultToastText != null && "提交成功，正在审核中".contentEquals(ToastUtils.resultToastText.getText()));
        JsonObject sent = StubServerAccess.last(rule.server, MOBILE, "creditApplies");
        assertEquals("C1", sent.get("creditTaskCode").getAsString());

        tap(points, Screens.shown(points, "兑好礼"));
        PointsGoodsActivity goods = Screens.next(points, PointsGoodsActivity.class);
        waitFor(() -> goods.goodsList.size() == 1);
        assertEquals("帆布袋", goods.goodsList.get(0).exchangeGoodsName);
    }
}
