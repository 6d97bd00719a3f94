/*
 * Holds one scan hit: a name, an address, a signal strength and, for Bluetooth, the device. It is
 * built from either a Wi-Fi scan result or a Nordic BLE scan result, so both kinds can share lists
 * and sorting. matches compares entries by name, and sortByRssi orders a list strongest first.
 */
package com.quavador.dca.netconfig.scan;

import android.bluetooth.BluetoothDevice;

import common.text.DcaLogger;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanResult implements Serializable {
    public String mName;
    public String mAddress;
    public int mRssi;
    public BluetoothDevice mBluetoothDevice;

    /**
     * Wi-Fi entries use the SSID as the name and the upper-cased BSSID as the address, or an empty
     * address when BSSID is null. No Bluetooth device is attached.
     */
    public ScanResult(android.net.wifi.ScanResult result) {
        mName = result.SSID;
        mAddress = result.BSSID != null ? result.BSSID.toUpperCase() : "";
        mRssi = result.level;
        mBluetoothDevice = null;
    }

    public ScanResult(no.nordicsemi.android.support.v18.scanner.ScanResult result) {
        // The name comes from the advertised scan record, not from the device name that
        // DeviceScanner filters on, so the two can differ.
        mName = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : "";
        mAddress = result.getDevice() != null ? result.getDevice().getAddress() : "";
        mRssi = result.getRssi();
        mBluetoothDevice = result.getDevice();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
    }

    /**
     * Entries are equal only by name. A null own name always gives false, and the argument must
     * not be null.
     */
    public boolean matches(ScanResult scanResult) {
        if (mName != null) {
            return mName.equals(scanResult.getName());
        }
        return false;
    }

    // 扫描结果，根据信号强度排序，信号越强在列表中的位置排越前
    public static void sortByRssi(List<ScanResult> results) {
        // A null list is left alone; otherwise the list is sorted in place.
        if (results == null) {
            return;
        }
        Collections.sort(results, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult sr1, ScanResult sr2) {
                // Subtracting in reverse order gives descending RSSI. For -40 and -70, -70 - (-40)
                // = -30 is negative, so -40 sorts first.
                return sr2.getRssi() - sr1.getRssi();
            }
        });
    }

    @Override
    public String toString() {
        return DcaLogger.builder("Name: ")
                .append(mName)
                .append(", Address: ").append(mAddress)
                .append(", RSSI: ").append(mRssi)
                .append(", BluetoothDevice: ").append(mBluetoothDevice)
                .toString();
    }
}
