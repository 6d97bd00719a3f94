/*
 * Prepares Robolectric's Bluetooth for a BLE test. It enables the default adapter, creates a
 * device for the given address (named only when a name is passed), and queues it as a scan result
 * with signal −50 stamped now. It then binds the app's BLE scan service from a throwaway
 * FragmentActivity. After idle() lets the binding complete, it returns the service held by
 * BleScanner.instance, which tests use to reach per-device GATT objects.
 */
package com.dradato.star.adddevice;

import static com.dradato.star.AppTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.dradato.star.bluetooth.BluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import app.bluetooth.scan.BleScanner;

/** The host's Bluetooth under Robolectric: a device advertising nearby; the app binds its BLE service as MainActivity does. */
final class Radio {
    private Radio() {
    }

    static BluetoothLeService on(String mac, String name) {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        if (name != null) {
            shadowOf(device).setName(name);
        }
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()));
        BleScanner.instance.bindScanService(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        idle();
        return BleScanner.instance.service;
    }
}
