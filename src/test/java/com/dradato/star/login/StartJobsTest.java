/*
 * Covers what SplashActivity does at launch. With the privacy flag false, it shows a dialog whose
 * confirm button opens the intro pages, which are swiped until an enter button shows and leads to
 * Login. With the flag true, it routes to Main or Login depending on whether a Tuya session is
 * still open. The launch helper sets the flag, starts the splash and advances the main looper one
 * second before reading the started activity. tuyaSessionEnds logs the Tuya user out so a sign-in
 * can be followed by a lost session.
 */
package com.dradato.star.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.data.remote.AppSettings;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.ui.MainActivity;
import com.dradato.star.ui.SplashActivity;
import com.dradato.star.ui.WelcomeActivity;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.INeedLoginListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The intro pages on the first run and the routing on later launches. */
public class StartJobsTest extends AppTest {

    @Test
    public void theIntroShowsTheEnterButtonOnItsLastPageAndGoesOnToLogin() {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("privacy_agreement", false).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Confirming the privacy dialog starts the intro screen, which next() takes from the
        // splash.
        splash.privacyDialog.findViewById(R.id.dialog_input_confirm_button).performClick();
        WelcomeActivity welcome = next(splash);

        // After one swipe no enter button is visible yet; the page reached after the second swipe
        // shows one.
        swipe(welcome);
        assertNull(enterButton(welcome));
        swipe(welcome);
        enterButton(welcome).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // Entering clears isFirst in the "welcome" preferences. Because the read defaults to true,
        // a value that was never written also fails this check.
        assertFalse(welcome.getSharedPreferences("welcome", Context.MODE_PRIVATE).getBoolean("isFirst", true));
    }

    @Test
    public void aLaterLaunchOpensMainWithASavedTokenAndATuyaSession() {
        // The sign-in leaves a saved token and an open Tuya session for the launch that follows.
        LoginTest.signedIn("13600000001");

        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void aLaterLaunchWithoutASessionOpensLogin() {
        LoginTest.signedIn("13600000002");
        // Only the Tuya logout separates this test from the one above, and it changes the route to
        // Login.
        tuyaSessionEnds();

        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void aLostTuyaSessionOpensLogin() {
        // The controller is kept so that Main's lifecycle can be driven after the session ends.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, LoginTest.signInIntent("13600000003")).setup();
        tuyaSessionEnds();

        // the user comes back to Main, which asks the Tuya cloud for the homes again
        main.pause().resume();
        idle();

        // This start is read from the application rather than from Main, and it must carry
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // the SDK may hand on the screen in front instead of the application
        INeedLoginListener needLogin = ReflectionHelpers.getStaticField(TuyaCloud.class, "needLogin");
        needLogin.onNeedLogin(main.get());
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Tuya cloud ends the session (as when it expires). */
    static void tuyaSessionEnds() {
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
    }

    /** Starts the app again after the privacy terms were accepted; returns the screen it routes to. */
    static String launch() {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("privacy_agreement", true).apply();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second on the main looper lets any routing that the splash posts with a delay of up
        // to a second run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Swipes the intro one page on, as a finger does. */
    static void swipe(WelcomeActivity welcome) {
        ViewPager2 pager = welcome.banner.getViewPager2();
        pager.beginFakeDrag();
        // The pager is dragged left by 60 percent of its width, which is more than half a page, so
        // it settles on the next page when the drag ends.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // The looper is advanced a second so the settle animation can finish before idle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
    }

    /** The enter button of the page on screen, when it shows. */
    static View enterButton(WelcomeActivity welcome) {
        // The first child of ViewPager2 is its internal RecyclerView, so only the pages currently
        // attached are searched. The enter button is the view with id title, and null is returned
        // when no page shows it.
        RecyclerView pages = (RecyclerView) welcome.banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View title = pages.getChildAt(i).findViewById(R.id.title);
            if (title.getVisibility() == View.VISIBLE) {
                return title;
            }
        }
        return null;
    }
}
