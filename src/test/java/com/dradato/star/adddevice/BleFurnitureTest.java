/*
 * Drives a Bluetooth bed through the app: finding it by scan from the add-device catalogue and
 * binding it, opening it from home's Bluetooth tab and sending commands over GATT, and the search
 * screen with Bluetooth off. Before each test Radio enables the adapter, makes the bed's address
 * visible to scans and binds the BLE service, whose per-address GATT objects linkUp later
 * completes. After each test Home.stop closes the main screen. A random phone number per test
 * gives each test its own backend account.
 */
package com.dradato.star.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.bluetooth.BluetoothLeService;
import com.dradato.star.device.DeviceClassifyListActivity;
import com.dradato.star.device.HomeFragment;
import com.dradato.star.device.ble.AddBleDeviceActivity;
import com.dradato.star.device.ble.DeviceDetailActivity;
import com.dradato.star.device.fragment.BleDeviceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import device.classify.DeviceClassifyFragment;

/** Jobs 6 and 7: adding a Bluetooth bed, listing it, and controlling it over GATT. */
public class BleFurnitureTest extends AppTest {

    static final String BED = "A4:C1:38:00:00:01";
    BluetoothLeService service;
    String phone;

    /** The radio: the bed advertises nearby; MainActivity binds the BLE service at the start. */
    @Before
    public void bluetoothOn() {
        service = Radio.on(BED, null);
        // Math.random() * 9000 + 1000 lies in [1000, 10000), so the cast yields a four-digit
        // suffix; for example, 0.5 gives 5500 and the phone "13600005500".
        phone = "1360000" + (int) (Math.random() * 9000 + 1000);
    }

    @After
    public void closeMain() {
        Home.stop();
    }

    /** The bed answers the GATT link with a writable characteristic. */
    BluetoothGatt linkUp() {
        // The service holds one GATT object per address, which exists only once the app has asked
        // to connect to the bed. The shadow then offers one primary service with a random-UUID
        // writable characteristic and reports the connection, and idle() lets the app's callbacks
        // run.
        BluetoothGatt gatt = service.gatts.get(BED);
        BluetoothGattService s = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(s);
        shadowOf(gatt).notifyConnection(BED);
        idle();
        return gatt;
    }

    /** The app times a hold with the wall clock. */
    static void hold(long millis) {
        try {
            // This is a real sleep: the app measures the hold with the wall clock, so advancing
            // Robolectric's looper would not count toward it.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void touch(View v, int action) {
        // The event has down time 0, the current uptime, position (1, 1) and no meta state; the
        // same helper sends both the down and the up.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void aBedFoundByScanIsBoundAndOpened() {
        DeviceClassifyListActivity list = Home.addDevice(Home.start(phone));
        list.tv_ble.performClick();
        idle();
        // After tv_ble is clicked, index 1 of the activity's fragments is taken as the Bluetooth
        // tab.
        DeviceClassifyFragment ble = (DeviceClassifyFragment) list.getSupportFragmentManager().getFragments().get(1);
        Rows.row(ble.secondTypeRecycler, "智能电动床").performClick();
        AddBleDeviceActivity add = next(list);
        allowAtPrompt(add);
        // Five seconds of looper time let the scan deliver the bed's result to the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idle();
        View row = Rows.row(add.mRvResult, "智能电动床");
        assertTrue(Screens.texts(row).toString(), Screens.texts(row).toString().contains(BED));
        row.findViewById(R.id.tv_bind_bluetooth).performClick();
        idle();

        Intent detail = shadowOf(add).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(add.isFinishing());
        // The bind must reach the backend, whose list of Bluetooth devices then contains the bed's
        // address.
        assertTrue(backend("device/getBluetoothDevice").contains(BED));
    }

    @Test
    public void theBoundBedIsListedAndControlledThenDisconnected() {
        signInWithHome(phone);
        // Binding directly on the backend skips the scan, so the bed is already listed when home
        // starts.
        backend("device/bindBluetoothMac", "bluetoothMac", BED);
        HomeFragment home = Home.start();
        home.viewPager.setCurrentItem(1, false);
        idle();
        // The Bluetooth tab is looked up by FragmentPagerAdapter's tag for position 1, after the
        // pager switches there without animation.
        BleDeviceFragment tab = (BleDeviceFragment) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + home.viewPager.getId() + ":1");
        Rows.row(tab.rv, "智能电动床").findViewById(R.id.ll_root).performClick();
        DeviceDetailActivity detail = next(Home.main.get());
        idle();
        BluetoothGatt gatt = linkUp();
        assertEquals(View.VISIBLE, detail.mBtnDisconnect.getVisibility());

        View up = Rows.row(detail.mRv, "床头抬高").findViewById(R.id.mIv);
        touch(up, MotionEvent.ACTION_DOWN);
        idle();
        touch(up, MotionEvent.ACTION_UP);
        // A short press on the raise-head row must write some bytes to the characteristic; they
        // are kept to compare with the next write.
        byte[] moved = shadowOf(gatt).getLatestWrittenBytes();
        assertNotNull(moved);

        View rest = Rows.row(detail.mRv, "休息模式").findViewById(R.id.mIv);
        touch(rest, MotionEvent.ACTION_DOWN);
        // Holding the rest-mode row for 3.1 s of wall-clock time makes it a long press, which
        // opens a dialog with the asserted question. Confirming it must write bytes that differ
        // from the earlier move command.
        hold(3100);
        touch(rest, MotionEvent.ACTION_UP);
        String asked = Screens.describe(ShadowDialog.getLatestDialog());
        assertTrue(asked, asked.contains("是否让现在的姿态设置成休息模式?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_confirm_button).performClick();
        assertFalse(Arrays.equals(moved, shadowOf(gatt).getLatestWrittenBytes()));

        detail.mBtnDisconnect.performClick();
        idle();
        assertTrue(detail.isFinishing());
        // Disconnecting finishes the detail screen and removes the bed from the backend's device
        // list.
        assertTrue(!backend("device/getBluetoothDevice").contains(BED));
    }

    @Test
    public void withBluetoothOffTheSearchShowsNoResult() {
        // The adapter is disabled before the search activity is built, so setup already sees
        // Bluetooth off. The toast is compared with a string resource; the no-result view must
        // show and the searching view must be gone.
        shadowOf(((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBleDeviceActivity.class);
        AddBleDeviceActivity add = Robolectric.buildActivity(AddBleDeviceActivity.class, intent).setup().get();
        idle();
        assertEquals(add.getString(2131821089), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.mLlSearchNoResult.getVisibility());
        assertEquals(View.GONE, add.mLlSearching.getVisibility());
    }
}
