/*
 * Checks MainActivity after a full sign-in through LoginTest.signedIn, with each test using its
 * own phone number. The tests cover four things: the bottom bar and the pager stay in step in both
 * directions, two back presses leave the app, an accepted privacy agreement leads to the push
 * token reaching the backend, and signing out from the Mine page clears the Tuya session, the
 * saved token and the AccountManager login before returning to Login.
 */
package com.dradato.star.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.data.remote.AppSettings;
import app.device.util.PushUtil;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.ui.MainActivity;
import com.quavador.dui.account.AccountManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The main screen: its bottom bar and pages, leaving it, and signing out from Mine. */
public class MainTest extends AppTest {

    @Test
    public void theBottomBarAndThePagesMoveTogether() {
        MainActivity main = LoginTest.signedIn("13700000001");

        // Clicking item 2 of the bar must move the pager, and moving the pager to 1 must move the
        // bar, so the link is checked both ways.
        main.bottomNavigationBar.getChildAt(2).performClick();
        idle();
        assertEquals(2, main.viewPager.getCurrentItem());

        main.viewPager.setCurrentItem(1);
        idle();
        assertEquals(1, main.bottomNavigationBar.currentPosition);
    }

    @Test
    public void twoBackPressesWithinASecondLeave() {
        MainActivity main = LoginTest.signedIn("13700000002");

        // The first press only warns with a toast built from two string resources. The second
        // press, made straight after, finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.mm_again_click_exit_) + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterThePrivacyAgreementMainUploadsThePushToken() throws Exception {
        // The agreement flag is saved before Main is built, so Main starts with the agreement
        // already given.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("privacy_agreement", true).apply();
        MainActivity main = LoginTest.signedIn("13700000004");
        PushAgent push = PushAgent.getInstance(main.getApplicationContext());
        // The loop polls both callbacks up to 100 times at 50 ms each, about 5 seconds in all. If
        // they never appear, the onSuccess call below fails on null.
        for (int i = 0; i < 100 && (PushUtil.callback == null || push.getRegisterCallback() == null); i++) {
            Thread.sleep(50);
        }

        // the push service answers the registration with a device token
        push.getRegisterCallback().onSuccess("device-token-13700000004");
        idle();

        assertEquals("device-token-13700000004", BackendServer.pushToken("13700000004"));
    }

    @Test
    public void signingOutFromMineOpensLogin() {
        MainActivity main = LoginTest.signedIn("13700000003");
        // Item 3 of the bottom bar is the Mine page, which holds the sign-out view.
        main.bottomNavigationBar.getChildAt(3).performClick();
        idle();

        main.findViewById(R.id.tv_tuichu).performClick();
        idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals("", SmarttyAPP.sharedPreferences.getString("token", ""));
        assertFalse(AccountManager.getInstance().isLogined());
    }
}
