/*
 * Checks both answers to the privacy dialog that SplashActivity shows on setup. Confirming stores
 * the agreement in AppSettings, starts WelcomeActivity and finishes the splash. Cancelling
 * finishes the splash without storing agreement. Each test builds a fresh SplashActivity.
 */
package com.dradato.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.data.remote.AppSettings;

import com.dradato.star.ui.SplashActivity;
import com.dradato.star.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the privacy dialog on the first launch. */
public class StartTest extends AppTest {

    @Test
    public void acceptingThePrivacyDialogOpensTheIntroOnTheFirstRun() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog is already showing right after setup, with no user action.
        assertTrue(splash.privacyDialog.isShowing());

        splash.privacyDialog.findViewById(R.id.dialog_input_confirm_button).performClick();

        assertTrue(AppSettings.getInstance(splash).isPrivacyAgreed());
        // The started intent is read back from the splash's shadow and must name WelcomeActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingThePrivacyDialogClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.privacyDialog.findViewById(R.id.dialog_input_cancel_button).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(AppSettings.getInstance(splash).isPrivacyAgreed());
    }
}
