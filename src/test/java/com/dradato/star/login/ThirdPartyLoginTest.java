/*
 * Tests sign-in with QQ and WeChat from the login tab. Each QQ test first sets the system property
 * star.qq.openid to the open id it expects and then builds LoginActivity. An id with no account
 * leads to BindWXQQActivity, where a phone and an SMS code of type "3" bind the id and open Main.
 * An id already bound on the backend goes straight to Main. Tapping WeChat here ends in a toast
 * and no activity start.
 */
package com.dradato.star.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.ui.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Signing in with QQ (through the QQ stand-in) and with WeChat. */
public class ThirdPartyLoginTest extends AppTest {

    @Test
    public void anUnknownQqUserBindsAPhoneAndOpensMain() {
        System.setProperty("star.qq.openid", "qq-open-id-new");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tapQq(login);
        // An unknown QQ id must open the bind screen first.
        BindWXQQActivity bind = next(login);

        bind.et_phone.setText("13900000001");
        bind.tv_get_code.performClick();
        idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Binding codes are looked up with type "3", not the "2" used for registering.
        bind.et_code.setText(BackendServer.lastCheckCode("13900000001", "3"));
        bind.findViewById(R.id.submit).performClick();
        idle();

        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // Main is started from the bind screen, yet it is the login screen underneath that must
        // finish.
        assertTrue(login.isFinishing());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        // the QQ id is bound as the account's QQ id
        assertArrayEquals(new String[]{"qq-open-id-new", null}, BackendServer.openIds("13900000001"));
    }

    @Test
    public void aKnownQqUserOpensMain() {
        // The phone is bound to this QQ id directly on the backend, so the QQ login finds a known
        // user and skips the bind screen.
        backend("checkCode/getCheckCode", "phone", "13900000002", "type", "3");
        backend("user/bindOpenId", "phone", "13900000002", "qqOpenId", "qq-open-id-known",
                "checkCode", BackendServer.lastCheckCode("13900000002", "3"));
        System.setProperty("star.qq.openid", "qq-open-id-known");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        tapQq(login);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void bindingNeedsAPhoneAndACode() {
        System.setProperty("star.qq.openid", "qq-open-id-other");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tapQq(login);
        BindWXQQActivity bind = next(login);

        // Submitting checks the fields in order: first an empty phone, then an empty code, then a
        // code that was never sent. Each failure keeps the user on the bind screen.
        bind.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        bind.et_phone.setText("13900000003");
        bind.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        bind.et_code.setText("000000");
        bind.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void withoutWeChatTheAppSaysSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With no WeChat client installed, the click must end in a toast and start no activity.
        LoginTest.loginPage(login).getView().findViewById(R.id.iv_wx_login).performClick();
        idle();

        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Clicks the QQ icon on the login tab and lets the flow run; each caller reads the result
     * itself.
     */
    static void tapQq(LoginActivity login) {
        LoginTest.loginPage(login).getView().findViewById(R.id.iv_qq_login).performClick();
        idle();
    }
}
