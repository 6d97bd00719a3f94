/*
 * Robolectric tests of refusals in the device screens. A device shared to a second account shows a
 * share marker there, and its delete action leaves it in the cloud. Sharing a device with an empty
 * field or with one's own phone adds no share and keeps the form open. Pressing remove in the
 * device manager with nothing checked leaves both the cloud and the list unchanged.
 * Devices.tearDown runs after every test.
 */
package com.dradato.star.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

/** Rules the device jobs rest on: who may remove a device, what a share needs, an empty bulk removal. */
public class DeviceFaultTest extends AppTest {

    @After
    public void tearDown() {
        Devices.tearDown();
    }

    @Test
    public void aDeviceSharedWithMeIsListedButCannotBeRemovedByMe() {
        Devices.signIn("13900000041");
        // The owner's account creates a home and pairs a 三路开关 switch product into it.
        HomeBean owners = Devices.newHome("主人家");
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        // Shares the switch with the phone number 13900000042; any error fails the test.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(owners.getHomeId(), "86", sw.devId, Collections.singletonList("13900000042"), new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        // Lets the share callback run before the test switches accounts.
        idle();

        Devices.signIn("13900000042");
        Devices.newHome("我的家");
        // The second account gets its own home before the main screen opens, so the shared device
        // appears on its home tab.
        HomeFragment home = Devices.startMain();
        View row = Devices.row(Devices.page(home, 0), "三路开关");
        // The tv_share marker marks the row as a device shared to this account.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_share).getVisibility());
        CommonDeviceSetting settings = DeviceSettingsTest.settings(home, "三路开关");
        settings.findViewById(R.id.tv_delete).performClick();
        idle();

        // The shared user's delete leaves the device in the cloud and starts no screen.
        assertNotNull(Devices.cloud(sw.devId));
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Signs back in as the owner, who removes the device as cleanup.
        Devices.signIn("13900000041");
        removeDevice(sw.devId);
    }

    @Test
    public void aShareNeedsAnotherPersonsPhone() {
        Devices.signIn("13900000043");
        Devices.newHome("我的家");
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        CommonDeviceSetting settings = DeviceSettingsTest.settings(Devices.startMain(), "三路开关");
        settings.findViewById(R.id.ll_share).performClick();
        DeviceShareActivity shares = next(settings);
        shares.findViewById(R.id.add).performClick();
        AddDevShareActivity add = next(shares);

        // The first tap is made with the phone field still empty.
        add.findViewById(R.id.tv_add).performClick();
        idle();
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000043");
        add.findViewById(R.id.tv_add).performClick();
        idle();

        // Neither try added a share: the form stays open and the cloud share list is empty.
        assertFalse(add.isFinishing());
        assertEquals(0, DeviceSettingsTest.shareList(sw.devId).size());
    }

    @Test
    public void removingWithNothingCheckedRemovesNothing() {
        Devices.signIn("13900000044");
        Devices.newHome("我的家");
        DeviceBean light = Devices.pairProduct("wifi", "xc0819fn");
        HomeFragment home = Devices.startMain();
        // A long press on the row's action view opens the device manager.
        Devices.row(Devices.page(home, 0), "智能灯").findViewById(R.id.tv_action).performLongClick();
        DeviceManagerActivity manager = next(home.requireActivity());
        idle();

        // No checkbox was clicked before Remove.
        manager.findViewById(R.id.tv_remove).performClick();
        idle();

        assertNotNull(Devices.cloud(light.devId));
        // The manager's list still holds the one device.
        assertEquals(1, manager.adapter.getItemCount());
    }
}
