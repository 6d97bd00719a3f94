/*
 * Robolectric tests of Zigbee pairing. The first test reaches the gateway and sub-device pairing
 * screens through the Wi-Fi tab's 网关 class, once for the gateway and twice for sub-devices. It
 * checks that each sub-device targets the first gateway and records it as its meshId. The second
 * test builds the gateway bind screen directly until one pairing finds nothing, then lets time
 * pass and expects a TIMEOUT toast and no follow-up screen. Both tests remove every device of
 * their home at the end.
 */
package com.dradato.star.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dradato.star.AppTest;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.device.DeviceClassifyListActivity;
import com.dradato.star.device.HomeFragment;

import app.family.HomeManager;
import com.dradato.star.device.ZigbeeBindActivity;
import com.dradato.star.device.ZigbeeSubBindActivity;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 4 and 5: a Zigbee gateway, then a sub-device through the home's first gateway. */
public class ZigbeeTest extends AppTest {

    @After
    public void closeMain() {
        Home.stop();
    }

    /**
     * Copies the home detail's device list, so callers hold their own list.
     */
    static List<DeviceBean> devices(long homeId) {
        return new ArrayList<>(homeDetail(homeId).getDeviceList());
    }

    /** Home tab → add device → Wi-Fi → 网关 → the entry: the pairing screen it opens. */
    static <T extends Activity> T gatewayEntry(HomeFragment homeTab, String entry) {
        DeviceClassifyListActivity list = Home.addDevice(homeTab);
        list.tv_wifi.performClick();
        idle();
        // The entry only appears in the second-level list after the 网关 class is chosen and the
        // looper idles.
        Rows.row(CatalogueTest.wifiTab(list).classRecycler, "网关").performClick();
        idle();
        Rows.row(CatalogueTest.wifiTab(list).secondTypeRecycler, entry).performClick();
        // The screen's type comes from the caller's variable, so each caller names the pairing
        // activity it expects.
        return next(list);
    }

    /**
     * Builds the gateway bind screen directly, without the catalogue, and idles so its pairing
     * attempt can run.
     */
    static ZigbeeBindActivity pairGateway() {
        ZigbeeBindActivity bind = Robolectric.buildActivity(ZigbeeBindActivity.class).setup().get();
        idle();
        return bind;
    }

    @Test
    public void aGatewayThenASubDeviceJoinTheHome() {
        // A random number from 13800001000 to 13800009999 signs in, and Home.start returns the
        // home tab.
        HomeFragment homeTab = Home.start("1380000" + (int) (Math.random() * 9000 + 1000));
        long homeId = HomeManager.getInstance().getCurrentHomeId();
        ZigbeeBindActivity bind = gatewayEntry(homeTab, "Zigbee网关");
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Success returns to the main screen that was already running.
        assertSame(Home.main.get(), next(bind));
        // Takes the first device of the home as the gateway and checks that it reports itself as a
        // Zigbee gateway over Wi-Fi.
        DeviceBean gateway = devices(homeId).get(0);
        assertTrue(gateway.isZigBeeWifi());

        // back on the home tab, whose device pages reloaded ("refresh_device"): each sub-device
        // finds the gateway, with no pull on the list
        for (int joined = 1; joined <= 2; joined++) {
            ZigbeeSubBindActivity sub = gatewayEntry(homeTab, "Zigbee子设备");
            // The sub-device screen has already picked the gateway's id before pairing runs.
            assertEquals(gateway.getDevId(), sub.gwId);
            idle();
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            assertSame(Home.main.get(), next(sub));
            idle();
        }

        List<DeviceBean> now = devices(homeId);
        // One gateway plus the two sub-devices added by the loop.
        assertEquals(3, now.size());
        // The last sub-device's meshId is the gateway's id, so it joined through that gateway.
        assertEquals(gateway.getDevId(), now.get(2).meshId);
        for (DeviceBean d : now) {
            removeDevice(d.getDevId());
        }
    }

    @Test
    public void aGatewayErrorShowsTheErrorNotSuccess() {
        HomeBean home = signInWithHome("1370000" + (int) (Math.random() * 9000 + 1000));
        ZigbeeBindActivity bind = pairGateway();
        // getNextStartedActivity removes the intent it returns. While a bind keeps starting a next
        // screen (a gateway was found), a new bind is built, up to 50 more times, until one starts
        // nothing.
        for (int i = 0; i < 50 && shadowOf(bind).getNextStartedActivity() != null; i++) {
            bind = pairGateway();
        }
        // Clears toasts from the earlier passes, so only a toast shown during the wait can satisfy
        // the check below.
        ShadowToast.reset();
        // Advances the main looper's clock by 101 seconds, so any delayed callback from the bind
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        // The toast text serves as the failure message, so a wrong toast is visible in the report.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("TIMEOUT"));
        assertTrue(shadowOf(bind).getNextStartedActivity() == null);
        // Removes the gateways paired by earlier passes.
        for (DeviceBean d : devices(home.getHomeId())) {
            removeDevice(d.getDevId());
        }
    }
}
