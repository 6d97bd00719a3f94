/*
 * Drives LoginActivity in Robolectric the way a user would: each test builds the activity, types
 * into the fields of the login or register tab, clicks buttons, and then checks the toast, the
 * next started activity and the session state. Each test uses its own phone number. The static
 * helpers at the end are shared by the other login tests. register posts the code request and the
 * registration straight to the backend, signIn fills the login tab and clicks, and signInIntent
 * chains the two to capture the intent for Main, which signedIn then starts.
 */
package com.dradato.star.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.login.fragment.LoginFragment;
import com.dradato.star.login.fragment.RegisterFragment;
import com.dradato.star.ui.MainActivity;
import com.quavador.dui.account.AccountManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The sign-in screen (LoginActivity): phone and password, registering, a forgotten password. */
public class LoginTest extends AppTest {

    @Test
    public void signingInWithPhoneAndPasswordLinksTheVoiceAccountAndOpensMain() {
        // The account is created on the backend first, so this test covers only the login path and
        // not the register tab.
        register("13800000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        signIn(login, "13800000001", "secret1");

        // Success is checked in four places: Main is started and Login finishes, the Tuya user
        // session is open, a token is saved in the app preferences, and AccountManager reports a
        // login.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertFalse(SmarttyAPP.sharedPreferences.getString("token", "").isEmpty());
        assertTrue(AccountManager.getInstance().isLogined());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldKeepsTheUserOnTheLoginScreen() {
        register("13800000002", "secret2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The same activity is reused for both attempts, so each assertion reads the toast from
        // the latest attempt.
        signIn(login, "13800000002", "");
        assertEquals("请输入账号或密码", ShadowToast.getTextOfLatestToast());

        signIn(login, "13800000002", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // Neither failed attempt may start any activity or open a Tuya session.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void registeringWithAnSmsCodeOpensTheLoginTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tab 1 of the strip is the register page, and its fragment is fetched from the pager
        // adapter at the same index.
        login.mSlidingTabLayout.tabStrip.getChildAt(1).performClick();
        RegisterFragment page = (RegisterFragment) login.pagerAdapter.getFragment(1);
        page.et_phone.setText("13800000003");

        // The first request is made with the agreement box unchecked and must be refused. Only
        // after the box is checked is the code sent, and the button is then disabled.
        page.tv_get_code.performClick();
        idle();
        assertEquals("请先阅读并同意用户协议与隐私政协议", ShadowToast.getTextOfLatestToast());

        page.checkBox.setChecked(true);
        page.tv_get_code.performClick();
        idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(page.tv_get_code.isEnabled());

        // The code is read back from the backend by phone and type "2", the same type that
        // register() below uses.
        page.et_code.setText(BackendServer.lastCheckCode("13800000003", "2"));
        page.et_pwd.setText("secret3");
        page.getView().findViewById(R.id.btn_register).performClick();
        idle();

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // After registering, the pager returns to tab 0 and the phone field is cleared. The new
        // password is then tried directly against user/loginByPhone, whose reply must carry
        // "status":0.
        assertEquals(0, login.mViewPager.getCurrentItem());
        assertEquals("", page.et_phone.getText().toString());
        assertTrue(backend("user/loginByPhone", "phone", "13800000003", "password", "secret3").contains("\"status\":0"));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        register("13800000004", "old4");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgotten-password link on the login tab opens ForgetPwdActivity.
        loginPage(login).getView().findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = next(login);

        forget.et_phone.setText("13800000004");
        forget.tv_get_code.performClick();
        idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Reset codes are looked up with type "1", while registering uses "2".
        forget.et_code.setText(BackendServer.lastCheckCode("13800000004", "1"));
        forget.et_pwd.setText("new4");
        // A confirmation that differs from the password is refused first, and the same screen is
        // then submitted again with matching passwords.
        forget.et_pwd_again.setText("other");
        forget.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        forget.et_pwd_again.setText("new4");
        forget.findViewById(R.id.submit).performClick();
        idle();

        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        // The reset is proved by a direct backend login with the new password, not by the screen
        // alone.
        assertTrue(backend("user/loginByPhone", "phone", "13800000004", "password", "new4").contains("\"status\":0"));
    }

    /**
     * Page 0 of the pager adapter is the login tab. The other tests reach its views through this
     * helper.
     */
    static LoginFragment loginPage(LoginActivity login) {
        return (LoginFragment) login.pagerAdapter.getFragment(0);
    }

    /** Types the phone and password on the login tab and taps the sign-in button. */
    static void signIn(LoginActivity login, String phone, String password) {
        LoginFragment page = loginPage(login);
        page.et_phone.setText(phone);
        page.et_pwd.setText(password);
        page.getView().findViewById(R.id.btn_login).performClick();
        idle();
    }

    /** Registers an account and signs it in from the login screen; returns the Main screen it opens. */
    static MainActivity signedIn(String phone) {
        return Robolectric.buildActivity(MainActivity.class, signInIntent(phone)).setup().get();
    }

    /** Registers an account and signs it in from the login screen; returns the intent for Main. */
    static Intent signInIntent(String phone) {
        // The password is derived from the phone, for example "pw13600000001" for 13600000001, so
        // callers need to pass only the phone.
        register(phone, "pw" + phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, phone, "pw" + phone);
        // The intent is returned rather than started, so callers can build Main from it either at
        // once or inside a controller they keep.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Registers an account on the backend stand-in, as the register tab does. */
    static void register(String phone, String password) {
        // A code of type "2" is requested first and then read back for the register call, in the
        // same order the register tab follows.
        backend("checkCode/getCheckCode", "phone", phone, "type", "2");
        backend("user/register", "phone", phone, "password", password,
                "checkCode", BackendServer.lastCheckCode(phone, "2"));
    }
}
