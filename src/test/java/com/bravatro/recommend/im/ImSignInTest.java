package com.bravatro.recommend.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.acount.bind.SetPwdActivity;
import com.bravatro.recommend.modules.acount.login.LoginActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/**
 * IM sign-in: an SMS login signs the app in to IM with the account and sign the backend gives,
 * so a peer's chat is listed in the news tab and opens, customer service opens its chat, and
 * 恢复使用 signs in again after IM was signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSignInTest {
    private static final String MOBILE = "13800000021";
    private static final String ROBOT = "kf001robot";

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** The tappable part of the news tab's row that shows the text. */
    private static View newsRow(MainActivity main, String text) {
        View row = Screens.shown(main, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.findViewById(R.id.llItem);
    }

    @Test
    public void smsLoginSignsInToImSoAPeersChatIsListedAndOpensAndRestoringSignsInAgain() throws Exception {
        stub.server.add("imAccounts", "{\"role\":\"robot\",\"accountNo\":\"" + ROBOT + "\"}");
        assertFalse(TUILogin.isUserLogined());
        String account = "koc" + StubServerAccess.userId(stub.server, MOBILE);
        V2TIMManager.getInstance().login("kf007ops", "", null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("合作档期已确认"), account, null, 0, false, null, null);
        V2TIMManager.getInstance().logout(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        UserSession.getInstance().runOrLogin(main, () -> { });
        LoginActivity login = Screens.next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.set_login_phone)).setText("138 0000 0021");
        login.findViewById(R.id.btn_login_getcode).performClick();
        Screens.answered();
        ((EditText) login.findViewById(R.id.set_login_code)).setText(stub.server.lastSmsCode(MOBILE));
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.btn_login_todo).performClick();
        Screens.waitFor(TUILogin::isUserLogined);
        assertEquals(SetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // the news tab lists the peer's chat; its row opens it
        ((ViewPager) main.findViewById(R.id.svp_page)).setCurrentItem(MainActivity.TAB_NEWS);
        newsRow(main, "合作档期已确认").performClick();
        assertEquals("kf007ops", Screens.await(() -> shadowOf(main).getNextStartedActivity()).getStringExtra("chatId"));
        // customer service opens the robot's chat, not WeChat
        main.findViewById(R.id.rl_mine).performClick();
        ((View) Screens.await(() -> Screens.findText(Screens.decor(main), "客服")).getParent()).performClick();
        assertEquals(ROBOT, Screens.await(() -> shadowOf(main).getNextStartedActivity()).getStringExtra("chatId"));

        // signed out of IM elsewhere: the chat's row asks, and 恢复使用 signs in again
        TUILogin.logout(null);
        ((ViewPager) main.findViewById(R.id.svp_page)).setCurrentItem(MainActivity.TAB_NEWS);
        // the row takes one tap per 500 ms of wall time (RxView throttleFirst): a person's second tap comes later
        Thread.sleep(500);
        newsRow(main, "合作档期已确认").performClick();
        Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恢复使用").performClick();
        Screens.waitFor(TUILogin::isUserLogined);
    }
}
