package com.dradato.star.adddevice;

import static com.dradato.star.AppTest.idle;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.device.DeviceClassifyListActivity;
import com.dradato.star.device.HomeFragment;
import com.dradato.star.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app's start for these jobs: a signed-in user's main screen, its home tab and add-device button. */
final class Home {
    static ActivityController<MainActivity> main;

    private Home() {
    }

    static HomeFragment start(String phone) {
        AppTest.signInWithHome(phone);
        return start();
    }

    /** The main screen of the signed-in user. */
    static HomeFragment start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return HomeFragment.instance;
    }

    /** Home tab → the add-device button (iv_scan). */
    static DeviceClassifyListActivity addDevice(HomeFragment home) {
        home.getView().findViewById(R.id.iv_scan).performClick();
        DeviceClassifyListActivity list = AppTest.next(main.get());
        idle();
        return list;
    }

    /** Closes the main screen (its fragments leave the event bus, HomeFragment.instance clears). */
    static void stop() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }
}
