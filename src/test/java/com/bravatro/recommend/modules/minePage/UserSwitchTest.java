package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.airbnb.lottie.LottieAnimationView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.MainToBActivity;
import com.bravatro.recommend.modules.minePage.activity.UserSwitchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

/** A creator switches to the brand-side (B) identity: new tokens, and the B main screen replaces the creator one. */
@RunWith(RobolectricTestRunner.class)
public class UserSwitchTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Before
    public void creator() throws Exception {
        MineTabTest.logIn(rule.server);
    }

    @After
    public void settle() {
        MineTabTest.settleRequests();
    }

    @Test
    public void switchingIdentityOpensTheOtherMainScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        String token = UserSession.getInstance().getUserToken();
        // as MineToBFragment's switch entry opens it
        UserSwitchActivity change = Robolectric.buildActivity(UserSwitchActivity.class, new Intent(home, UserSwitchActivity.class)).setup().get();
        com.bravatro.recommend.Screens.decor(change);
        com.bravatro.recommend.Screens.tap(change.findViewById(R.id.tv_switch));
        waitFor(() -> UserSession.getInstance().isTob());
        assertNotEquals(token, UserSession.getInstance().getUserToken());

        // the transition's second half (0.44 to 1) ends the switch; Robolectric shows the screen in no
        // visible window, so its frames don't run and the test moves the animation to its last frame
        LottieAnimationView transition = change.findViewById(R.id.lav_lottie_toc);
        transition.setProgress(1f);
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(MainToBActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(change.isFinishing());
    }
}
