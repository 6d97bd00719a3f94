package com.dradato.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dradato.star.ui.SplashActivity;
import com.dradato.star.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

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
        for (int page = 0; page < 3; page++) {
            // a swipe: the page slides in, then it is selected
            welcome.banner.setCurrentItem(page, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(Screens.describe(welcome) + " (page " + (page + 1) + ")");
        }
        click(Screens.find(welcome.getWindow().getDecorView(), "Enter"), "enter");
        Activity login = next(welcome);
        show(Screens.describe(login));
    }

    private static void click(View view, String what) {
        System.out.println("  > tap " + what);
        view.performClick();
        idle();
    }

    private static void show(String screen) {
        System.out.println("[screen] " + screen);
    }
}
