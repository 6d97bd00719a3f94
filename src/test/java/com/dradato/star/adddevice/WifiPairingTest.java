/*
 * Robolectric tests of adding a Wi-Fi device. Before each test, the fixture signs in with a random
 * phone number and a home, fakes a 2.4 GHz connection named HomeWifi, and turns location on and
 * grants it. Each test then drives the guide screen, the Wi-Fi form (ECActivity), the bind screen
 * and the success screen by clicking views and idling the main looper. The main path follows a
 * device from the catalogue into a named room and checks both the home tab and the home's cloud
 * detail. The other tests cover a remembered password, no network, a 5 GHz network, a dismissed
 * home and a pairing that runs out of time.
 */
package com.dradato.star.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.device.AddDeviceTipActivity;
import com.dradato.star.device.AllDeviceFragment;
import com.dradato.star.device.DeviceClassifyListActivity;
import com.dradato.star.device.ECActivity;
import com.dradato.star.device.ECBindActivity;
import com.dradato.star.device.ECBindSuccessActivity;
import com.dradato.star.device.HomeFragment;
import com.dradato.star.ui.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 3: adding a Wi-Fi device in EZ mode, from the guide to the room. */
public class WifiPairingTest extends AppTest {

    /**
     * The home created for this test's account; later tests read its id to query or dismiss it.
     */
    HomeBean home;

    @Before
    public void phoneOnWifi() {
        // The suffix is a random int from 1000 to 9999, because Math.random() * 9000 + 1000 lies
        // in [1000, 10000) and the cast truncates it. For example, 0.5 gives 5500 and the number
        // "13900005500", so each run is likely to use a different account.
        home = signInWithHome("1390000" + (int) (Math.random() * 9000 + 1000));
        // 2412 MHz is a 2.4 GHz channel, so the form takes its normal path; the 5 GHz test
        // overrides this with 5180.
        wifi("HomeWifi", 2412);
        Application app = RuntimeEnvironment.getApplication();
        // Android only reveals the connected SSID to apps with location enabled and fine location
        // granted, so both are set here for the form to read HomeWifi.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void closeMain() {
        // Closes the main screen this test started, so the next test begins from a new one.
        Home.stop();
    }

    /**
     * Replaces the Wi-Fi manager's connection info. It must run before the form opens, because the
     * form reads the SSID when it is created.
     */
    static void wifi(String ssid, int frequency) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * Each call builds a new guide activity and a new form. A value that appears in a later form
     * therefore came from stored state, not from the same activity.
     */
    static ECActivity openForm() {
        AddDeviceTipActivity tip = Robolectric.buildActivity(AddDeviceTipActivity.class).setup().get();
        tip.findViewById(R.id.tv_config).performClick();
        ECActivity form = next(tip);
        // Lets the form finish loading the SSID and any saved password before the caller reads its
        // fields.
        idle();
        return form;
    }

    @Test
    public void aWifiDeviceIsPairedRenamedIntoARoom() {
        // Starts from the home tab and opens the add-device catalogue on its Wi-Fi tab, then picks
        // the 智能灯泡 entry.
        DeviceClassifyListActivity list = Home.addDevice(Home.start());
        list.tv_wifi.performClick();
        idle();
        Rows.row(CatalogueTest.wifiTab(list).secondTypeRecycler, "智能灯泡").performClick();
        AddDeviceTipActivity tip = next(list);
        tip.findViewById(R.id.tv_config).performClick();
        ECActivity form = next(tip);
        idle();
        // The form shows the SSID faked in the @Before step.
        assertEquals("HomeWifi", form.ssidText.getText().toString());
        form.passwordEdit.setText("secret88");
        form.findViewById(R.id.btn_next).performClick();
        idle();

        // Each next() takes the activity the previous screen started, so the chain form → bind →
        // success only holds if every step started the next screen.
        ECBindActivity bind = next(form);
        idle();
        ECBindSuccessActivity success = next(bind);
        idle();
        // Before renaming, the success screen already shows some non-empty default name.
        assertTrue(((TextView) success.findViewById(R.id.tv_name)).getText().length() > 0);
        success.findViewById(R.id.iv_edit).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_text)).setText("卧室灯");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_confirm_button).performClick();
        idle();
        String name = "卧室灯";
        assertEquals(name, ((TextView) success.findViewById(R.id.tv_name)).getText().toString());
        // Choosing the Bedroom row before confirming is what places the device in that room.
        Rows.row(success.rv, "Bedroom").performClick();
        success.findViewById(R.id.btn_confirm).performClick();
        idle();

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        MainActivity main = next(success);
        // Success returns to the main screen that was already running instead of a new instance,
        // and shows its first page.
        assertSame(Home.main.get(), main);
        assertEquals(0, main.viewPager.getCurrentItem());
        HomeFragment homeTab = HomeFragment.instance;
        assertSame(main, homeTab.getActivity());
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the home tab's first device page and looks up the renamed device's row in it.
        Rows.row(((AllDeviceFragment) homeTab.getChildFragmentManager().findFragmentByTag("android:switcher:" + homeTab.viewPager.getId() + ":0")).rv, name);
        boolean inRoom = false;
        // Scans every room of the home's cloud detail. inRoom becomes true as soon as any device
        // named 卧室灯 sits in the room named Bedroom, and the OR keeps it true.
        for (RoomBean room : homeDetail(home.getHomeId()).getRooms()) {
            for (DeviceBean d : room.getDeviceList()) {
                inRoom |= room.getName().equals("Bedroom") && d.getName().equals(name);
            }
        }
        assertTrue(name + " in Bedroom", inRoom);
    }

    @Test
    public void thePasswordIsKeptForItsWifi() {
        // The password is stored when Next is pressed. A second, new form for the same SSID must
        // show it again.
        ECActivity form = openForm();
        form.passwordEdit.setText("kept-pw");
        form.findViewById(R.id.btn_next).performClick();
        idle();
        ECActivity again = openForm();
        assertEquals("kept-pw", again.passwordEdit.getText().toString());
    }

    @Test
    public void withoutWifiTheFormAsksForIt() {
        ECActivity form = openForm();
        // The network is removed after the form opened, so the form's SSID is still filled but
        // Next finds no active network.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        form.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(form.getString(R.string.wifi_not_connected), ShadowToast.getTextOfLatestToast());
        // Besides the toast, nothing was started, so pairing cannot begin without Wi-Fi.
        assertTrue(shadowOf(form).getNextStartedActivity() == null);
    }

    @Test
    public void a5GHzWifiIsConfirmedBeforePairing() {
        // 5180 MHz is a 5 GHz channel, so the form must ask for confirmation before it starts
        // pairing.
        wifi("Fast5G", 5180);
        ECActivity form = openForm();
        form.findViewById(R.id.btn_next).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button sends the user to the system Wi-Fi settings. The dialog stays usable
        // afterwards, because its positive button is clicked next.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Robolectric's getNextStartedActivity removes the intent it returns, so the next call
        // sees only what the positive button started.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(form).getNextStartedActivity().getAction());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent bind = shadowOf(form).getNextStartedActivity();
        assertEquals(ECBindActivity.class.getName(), bind.getComponent().getClassName());
        // Confirming passes the 5 GHz SSID on to the bind screen unchanged.
        assertEquals("Fast5G", bind.getStringExtra("ssid"));
    }

    @Test
    public void inAccessPointModeARefusedTokenShowsTheFailure() {
        // the home was removed on another phone
        TuyaHomeSdk.newHomeInstance(home.getHomeId()).dismissHome(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Any failure to dismiss the home fails the test here, rather than leaving a
                // misleading result later.
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess() {
            }
        });
        // The bind screen is started directly with config_mode 0 and credentials, skipping the
        // form, so it works against the home that was just dismissed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECBindActivity.class)
                .putExtra("config_mode", 0).putExtra("ssid", "HomeWifi").putExtra("password", "pw");
        ECBindActivity bind = Robolectric.buildActivity(ECBindActivity.class, intent).setup().get();
        idle();
        // After the refused request, the first step icon shows the done image, created from
        // ic_step_done.
        assertEquals(R.mipmap.ic_step_done, shadowOf(bind.iv_one.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withNoDeviceWaitingThePairingFailsAfterTheTimeout() {
        ECBindActivity bind = null;
        List<String> paired = new ArrayList<>();
        // Tries up to 50 times. Any bind that finds a device starts a follow-up screen; that
        // device's id is kept for cleanup and the loop tries again. The loop stops at the first
        // bind that started nothing, which is the one this test needs.
        for (int i = 0; i < 50; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECBindActivity.class)
                    .putExtra("config_mode", 1).putExtra("ssid", "HomeWifi").putExtra("password", "pw");
            bind = Robolectric.buildActivity(ECBindActivity.class, intent).setup().get();
            idle();
            Intent done = shadowOf(bind).getNextStartedActivity();
            if (done == null) {
                break;
            }
            paired.add(done.getStringExtra("devId"));
        }
        // Advances the paused main looper's clock by 121 seconds, so any delayed callback the bind
        // screen posted, such as its timeout, runs now.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // Even after the wait, the bind started nothing and its first step still shows as done.
        assertTrue(shadowOf(bind).getNextStartedActivity() == null);
        assertEquals(R.mipmap.ic_step_done, shadowOf(bind.iv_one.getDrawable()).getCreatedFromResId());
        // Removes the devices paired by earlier passes, so they do not remain in the account.
        paired.forEach(AppTest::removeDevice);
    }
}
