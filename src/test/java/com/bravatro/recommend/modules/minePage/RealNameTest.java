package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.modules.minePage.activity.PersonalAuthActivity;
import com.bravatro.recommend.modules.minePage.activity.PersonalAuthInfoActivity;
import com.bravatro.recommend.modules.minePage.activity.SettingActivity;
import com.bravatro.recommend.util.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/**
 * Personal real-name authentication by touch: both ID card sides uploaded and recognised,
 * submitted, then the record is shown; sides that aren't recognised can't be submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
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
    public void realNameIsSubmittedAndThenShown() {
        rule.server.add("ocr", "{\"content\":\"id-front\",\"name\":\"林小\",\"gender\":\"女\",\"idNumber\":\"330102199001011234\"}");
        rule.server.add("ocr", "{\"content\":\"id-back\",\"validDate\":2208960000000}");
        // the settings screen's real-name entry, for a user not yet verified
        Intent open = new Intent(Robolectric.setupActivity(SettingActivity.class), PersonalAuthActivity.class);
        PersonalAuthActivity auth = Robolectric.buildActivity(PersonalAuthActivity.class, open).setup().get();

        upload(auth, R.id.iv_card_01, "id-front");
        waitFor(() -> auth.frontCard != null);
        upload(auth, R.id.iv_card_02, "id-back");
        waitFor(() -> auth.bindCardReq.idCardParseKey != null);
        assertEquals("330102199001011234", text(auth, R.id.tv_idcard));

        touch(auth, R.id.cb_agree);
        touch(auth, R.id.tv_op);
        waitFor(() -> ToastUtils.resultToastText != null && "提交成功".contentEquals(ToastUtils.resultToastText.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(PersonalAuthInfoActivity.class.getName(), next.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(PersonalAuthInfoActivity.class, next).setup().get();
        waitFor(() -> "林小".contentEquals(((TextView) info.findViewById(R.id.tv_name)).getText()));
        assertEquals("3****************4", text(info, R.id.tv_idcard));
        assertEquals("有效期限：2040-01-01", text(info, R.id.tv_time));
    }

    @Test
    public void sidesNotRecognisedAreNotSubmitted() {
        PersonalAuthActivity auth = Robolectric.buildActivity(PersonalAuthActivity.class).setup().get();
        upload(auth, R.id.iv_card_01, "not an id card");
        waitFor(() -> auth.frontCard != null);
        upload(auth, R.id.iv_card_02, "not an id card either");
        waitFor(() -> auth.backCard != null && MineTabTest.noRequestsRunning());
        touch(auth, R.id.cb_agree);
        touch(auth, R.id.tv_op);
        assertEquals("身份证认证失败，请重新认证！", ToastUtils.iconToastText.getText().toString());
        assertEquals(null, StubServerAccess.record(rule.server, MineTabTest.MOBILE, "realName"));
    }

    private static void upload(Activity auth, int side, String image) {
        touch(auth, side);
        pickByTouch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_openpics), image);
    }

    /** A tap on the activity's control, its window laid out tall enough to show it. */
    static void touch(Activity activity, int id) {
        Screens.decor(activity);
        Screens.tap(activity.findViewById(id));
    }

    /** A tap on the opener, then the user picks an image file holding these bytes (as text) in the gallery. */
    static void pickByTouch(View opener, String content) {
        try {
            Thread.sleep(520); // the dialogs' RxView throttleFirst(500 ms) runs on the wall clock
            java.io.File file = java.io.File.createTempFile("pick", ".jpg");
            java.nio.file.Files.write(file.toPath(), content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            Screens.pick(() -> Screens.tap(opener), file);
        } catch (java.io.IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
