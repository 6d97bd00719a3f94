package com.dradato.star.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.util.AppUtils;

/**
 * Keeps the GATT links to the BLE devices, one per MAC address. A link counts as connected once
 * its services are discovered and a writable characteristic is found; commands are written to
 * that characteristic. Link changes are sent as local broadcasts (see getGattIntentFilter) with
 * the device's MAC under EXTRA_MAC.
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {

    public static final String ACTION_GATT_CONNECTED = "bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String EXTRA_MAC = "bluetooth.le.EXTRA_MAC";

    public class LocalBinder extends Binder {
        public final BluetoothLeService service = BluetoothLeService.this;
    }

    public final IBinder binder = new LocalBinder();

    /**
     * The link of the latest connect call.
     */
    public BluetoothGatt gatt;

    public final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    public final Map<String, BluetoothGattCharacteristic> writeCharacteristics = new ConcurrentHashMap<>();

    public static IntentFilter getGattIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GATT_CONNECTED);
        intentFilter.addAction(ACTION_GATT_DISCONNECTED);
        return intentFilter;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        for (BluetoothGatt bluetoothGatt : gatts.values()) {
            bluetoothGatt.close();
        }
        gatts.clear();
        writeCharacteristics.clear();
        gatt = null;
        super.onDestroy();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * True once the device's link is up and ready for commands.
     */
    public boolean isConnected(String mac) {
        return mac != null && writeCharacteristics.containsKey(mac);
    }

    /**
     * Opens a GATT link to the device. A device already connected is reported connected again;
     * an earlier attempt that has not connected is dropped first.
     */
    public void connect(String mac) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        if (isConnected(mac)) {
            broadcast(ACTION_GATT_CONNECTED, mac);
            return;
        }
        BluetoothGatt old = gatts.remove(mac);
        if (old != null) {
            old.close();
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        gatt = device.connectGatt(this, false, gattCallback);
        if (gatt != null) {
            gatts.put(mac, gatt);
        }
    }

    public void disconnect(String mac) {
        if (mac == null) {
            return;
        }
        BluetoothGatt bluetoothGatt = gatts.get(mac);
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    /**
     * Writes a packet given as hex (see AppUtils.buildPacket) to a connected device. Returns
     * false when the device is not connected or the write could not be started.
     */
    public boolean writeData(String mac, String hexPacket) {
        BluetoothGatt bluetoothGatt = mac == null ? null : gatts.get(mac);
        BluetoothGattCharacteristic characteristic = mac == null ? null : writeCharacteristics.get(mac);
        if (bluetoothGatt == null || characteristic == null || hexPacket == null) {
            return false;
        }
        byte[] data = AppUtils.hexToBytes(hexPacket);
        int writeType = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        if (Build.VERSION.SDK_INT >= 33) {
            return bluetoothGatt.writeCharacteristic(characteristic, data, writeType) == BluetoothStatusCodes.SUCCESS;
        }
        characteristic.setWriteType(writeType);
        characteristic.setValue(data);
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * The first characteristic of the device's services that accepts writes.
     */
    public static BluetoothGattCharacteristic findWriteCharacteristic(BluetoothGatt bluetoothGatt) {
        for (BluetoothGattService gattService : bluetoothGatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                int properties = characteristic.getProperties();
                if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    return characteristic;
                }
            }
        }
        return null;
    }

    public void broadcast(String action, String mac) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_MAC, mac);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            String mac = bluetoothGatt.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                writeCharacteristics.remove(mac);
                // Only the device's current link is dropped; a newer attempt for it stays.
                if (gatts.get(mac) == bluetoothGatt) {
                    gatts.remove(mac);
                }
                if (gatt == bluetoothGatt) {
                    gatt = null;
                }
                bluetoothGatt.close();
                broadcast(ACTION_GATT_DISCONNECTED, mac);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            String mac = bluetoothGatt.getDevice().getAddress();
            BluetoothGattCharacteristic characteristic = status == BluetoothGatt.GATT_SUCCESS
                    ? findWriteCharacteristic(bluetoothGatt) : null;
            if (characteristic == null) {
                // A device that takes no commands is of no use here.
                bluetoothGatt.disconnect();
                return;
            }
            writeCharacteristics.put(mac, characteristic);
            broadcast(ACTION_GATT_CONNECTED, mac);
        }
    };
}
