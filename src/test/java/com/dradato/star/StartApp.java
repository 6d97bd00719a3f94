/*
 * Walks the app from first launch to the signed-in main screen as a user would, printing each
 * screen's description and each simulated tap or keystroke to standard output. Each step reads a
 * field that the previous screen exposes. click runs queued work and then advances the main looper
 * one second, so the next activity or dialog exists before next(...) or Screens reads it.
 * Registration has to come before sign-in, because both tabs are filled with the same phone and
 * password.
 */
package com.dradato.star;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradato.star.login.LoginActivity;
import com.dradato.star.login.fragment.LoginFragment;
import com.dradato.star.login.fragment.RegisterFragment;
import com.dradato.star.ui.MainActivity;
import com.dradato.star.ui.SplashActivity;
import com.dradato.star.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.backend.BackendServer;

/**
 * Starts the app the way a user does and prints what each screen shows (README's start command;
 * not part of the test run).
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(Screens.describe(splash.privacyDialog));
        click(splash.privacyDialog.findViewById(R.id.dialog_input_confirm_button), "accept");

        WelcomeActivity welcome = next(splash);
        // Pages 0 to 2 are each scrolled to smoothly, and the looper advances a second so the
        // scroll finishes before the screen is described; the printed page number is one-based.
        for (int page = 0; page < 3; page++) {
            // a swipe: the page slides in, then it is selected
            welcome.banner.setCurrentItem(page, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(Screens.describe(welcome) + " (page " + (page + 1) + ")");
        }
        // The Enter button is found by its visible label anywhere in the window, not by id.
        click(Screens.find(welcome.getWindow().getDecorView(), "Enter"), "enter");
        LoginActivity login = next(welcome);
        show(Screens.describe(login));

        // a new user registers with the code the backend sends (its console prints it), then signs in
        String phone = System.getProperty("star.phone", "13800138000");
        String password = System.getProperty("star.password", "secret");
        click(login.mSlidingTabLayout.tabStrip.getChildAt(1), "the Register tab");
        RegisterFragment register = (RegisterFragment) login.pagerAdapter.getFragment(1);
        type(register.et_phone, phone);
        register.checkBox.setChecked(true);
        click(register.tv_get_code, "get code");
        // The code comes from BackendServer.lastCheckCode for this phone, so the get-code tap
        // above must already have reached the backend.
        type(register.et_code, BackendServer.lastCheckCode(phone, "2"));
        type(register.et_pwd, password);
        click(register.getView().findViewById(R.id.btn_register), "register");
        show(Screens.describe(login) + " toast: " + ShadowToast.getTextOfLatestToast());

        LoginFragment signIn = (LoginFragment) login.pagerAdapter.getFragment(0);
        type(signIn.et_phone, phone);
        type(signIn.et_pwd, password);
        click(signIn.getView().findViewById(R.id.btn_login), "sign in");
        MainActivity main = next(login);
        // Each of the four bottom-bar items is tapped in turn; the pager's current item is printed
        // one-based, together with the texts on the page fragment it shows.
        for (int tab = 0; tab < 4; tab++) {
            click(main.bottomNavigationBar.getChildAt(tab), "bottom bar item " + (tab + 1));
            show("MainActivity page " + (main.viewPager.getCurrentItem() + 1) + " " + Screens.texts(currentPage(main)));
        }
    }

    /** The view of the page that Main's pager shows (FragmentPagerAdapter tags its pages so). */
    private static View currentPage(MainActivity main) {
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" scheme;
        // if that page was never instantiated, findFragmentByTag returns null and getView throws.
        String tag = "android:switcher:" + main.viewPager.getId() + ":" + main.viewPager.getCurrentItem();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void type(TextView field, String text) {
        System.out.println("  > type " + text);
        field.setText(text);
    }

    private static void click(View view, String what) {
        System.out.println("  > tap " + what);
        view.performClick();
        // idle() runs pending work first, then the looper advances one second so delayed posts
        // such as animations or posted navigation also run before the caller inspects the screen.
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void show(String screen) {
        System.out.println("[screen] " + screen);
    }
}
