package com.dradato.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubs.backend.BackendServer;
import stubs.voice.VoiceCloudServer;

/**
 * Base of the app's tests: the stand-in servers run on this machine and the app's settings point at
 * them, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServers() throws IOException {
        if (BackendServer.url() == null) {
            System.setProperty("star.api.url", BackendServer.start(0));
        }
        if (VoiceCloudServer.url() == null) {
            System.setProperty("star.voice.url", VoiceCloudServer.start(0));
        }
    }

    /** Lets the main looper and the servers' answers run until the app is idle. */
    public static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
