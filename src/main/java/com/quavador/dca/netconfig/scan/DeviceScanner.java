/*
 * Wraps BLE scanning with the Nordic compat scanner and turns its batched results into this
 * package's ScanResult lists for a caller-supplied ScanCallback. startScan stores that callback
 * and starts a scan whose results arrive through the shared mBleScanCallback. stopScan unregisters
 * the same listener, and mIsScanning keeps either method from acting on a scan state that isn't
 * there. Filtered batches flow from mBleScanCallback to mScanCallback, so startScan must have run
 * before any results can be delivered.
 */
package com.quavador.dca.netconfig.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import common.text.DcaLogger;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class DeviceScanner {
    public static final String TAG = "DeviceScanner";
    public Context mContext;
    public BluetoothAdapter mBluetoothAdapter;
    /**
     * Set by startScan even when the adapter is off and no scan was started, so it records that a
     * scan was requested.
     */
    public boolean mIsScanning;
    public ScanCallback mScanCallback;

    public DeviceScanner(Context context) {
        mContext = context;
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    public void startScan(ScanCallback scanCallback) {
        mScanCallback = scanCallback;
        // A running scan is stopped first so the shared mBleScanCallback is not registered again
        // while still active.
        if (mIsScanning) {
            stopScan();
        }
        if (mBluetoothAdapter.isEnabled()) {
            BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            // A 1000 ms report delay makes results arrive in batches about once a second through
            // onBatchScanResults instead of onScanResult. With hardware batching off, the library
            // collects each batch itself.
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                    .setReportDelay(1000)
                    .setUseHardwareBatchingIfSupported(false).build();
            // A null filter list means every advertising device is reported.
            scanner.startScan(null, settings, mBleScanCallback);
        }
        mIsScanning = true;
    }

    public void stopScan() {
        if (!mIsScanning) {
            return;
        }
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        scanner.stopScan(mBleScanCallback);
        mIsScanning = false;
    }

    /**
     * One listener instance is shared by startScan and stopScan, so stopping must pass this same
     * object to the scanner.
     */
    public no.nordicsemi.android.support.v18.scanner.ScanCallback mBleScanCallback = new no.nordicsemi.android.support.v18.scanner.ScanCallback() {

        @Override
        public void onBatchScanResults(List<no.nordicsemi.android.support.v18.scanner.ScanResult> results) {
            // Entries with no device or an empty device name are dropped, so the list handed on
            // may be empty but is never null.
            List<ScanResult> sResults = new ArrayList<>();
            for (no.nordicsemi.android.support.v18.scanner.ScanResult result : results) {
                if (result == null || result.getDevice() == null) {
                    continue;
                }
                // 获取到的 Ble 设备名称可能是 null，这里对拿到的 device name 判空处理一下
                if (!TextUtils.isEmpty(result.getDevice().getName())) {
                    DcaLogger.builder("onBatchScanResults:")
                            .append(result.getDevice().getName())
                            .toString();
                    sResults.add(new ScanResult(result));
                }
            }
            mScanCallback.onScanResults(sResults);
        }

        @Override
        public void onScanFailed(int errorCode) {
            DcaLogger.concat("onScanFailed, errorCode : ", errorCode);
            mScanCallback.onScanFailed(errorCode);
        }

        @Override
        public void onScanResult(int callbackType, no.nordicsemi.android.support.v18.scanner.ScanResult result) {
            // Only logged, because with a report delay set, results are expected in batches
            // instead.
            DcaLogger.concat("onScanResult callbackType", callbackType);
        }
    };
}
