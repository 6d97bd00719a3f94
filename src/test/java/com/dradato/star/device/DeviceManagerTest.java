/*
 * Robolectric tests of the bulk-removal screen (DeviceManagerActivity). A long press on a Wi-Fi
 * row opens it; checking rows and pressing Remove must delete those devices from the cloud and
 * empty the list. A BLE device bound through the backend is opened from the second home page's
 * menu, and after removal the backend lists none. check() lays out the list so its rows exist
 * before a checkbox is clicked.
 */
package com.dradato.star.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;

/** Removing devices in bulk (DeviceManagerActivity): Wi-Fi devices through Tuya, BLE devices through the own API. */
public class DeviceManagerTest extends AppTest {

    @After
    public void tearDown() {
        Devices.tearDown();
    }

    @Test
    public void aLongPressOpensTheManagerThatRemovesTheCheckedDevices() {
        Devices.signIn("13900000031");
        Devices.newHome("我的家");
        // Both devices are paired before the main screen starts, so both appear in the first page.
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        DeviceBean light = Devices.pairProduct("wifi", "xc0819fn");
        HomeFragment home = Devices.startMain();
        Devices.row(Devices.page(home, 0), "三路开关").findViewById(R.id.tv_action).performLongClick();
        DeviceManagerActivity manager = next(home.requireActivity());
        idle();

        check(manager.rv, 0);
        check(manager.rv, 1);
        manager.findViewById(R.id.tv_remove).performClick();
        idle();

        assertNull(Devices.cloud(sw.devId));
        assertNull(Devices.cloud(light.devId));
        // After removal, the manager's list is empty.
        assertEquals(0, manager.adapter.getItemCount());
    }

    @Test
    public void bleDevicesAreUnboundThroughTheOwnApi() {
        signInWithHome("13900000032");
        // Binds a BLE device by MAC through the backend, so it shows up in the second home page.
        backend("device/bindBluetoothMac", "bluetoothMac", "A4:C1:38:00:00:01");
        HomeFragment home = Devices.startMain();
        home.viewPager.setCurrentItem(1, false);
        idle();
        // Opens the manager from the second page's menu (tv_update).
        HomeTabTest.menu(home, R.id.tv_update);
        DeviceManagerActivity manager = next(home.requireActivity());
        idle();
        // A RecyclerView only creates row views after measure and layout, so the row text can only
        // be read after these calls.
        manager.rv.measure(0, 0);
        manager.rv.layout(0, 0, 480, 800);
        assertTrue(Screens.texts(manager.rv).contains("tv_name=智能电动床"));

        check(manager.rv, 0);
        manager.findViewById(R.id.tv_remove).performClick();
        idle();

        // The backend's device list returns an empty data array once the unbind has run; the full
        // response is the failure message.
        assertTrue(backend("device/getBluetoothDevice"), backend("device/getBluetoothDevice").contains("\"data\":[]"));
    }

    /**
     * Lays out the list 480 by 800 pixels before reading child views. position is a child index,
     * which matches the adapter position here because the list is not scrolled.
     */
    static void check(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(position).findViewById(R.id.checkbox).performClick();
    }
}
