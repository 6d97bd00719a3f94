/*
 * Receives LE scanner callbacks for BleScanner and forwards each result's device to onDeviceFound.
 * After a failure with code 2 it stops the scan and restarts it one second later; other failure
 * codes are ignored.
 */
package app.bluetooth.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

public class ScanResultCallback extends ScanCallback {
    public final BleScanner owner;

    public ScanResultCallback(BleScanner bleScanner) {
        owner = bleScanner;
    }

    public void onScanFailed(int i) {
        super.onScanFailed(i);
        if (i == 2) {
            //触发重发的
            owner.setScanning(false);
            // Dropping any pending 115 first collapses repeated failures into a single restart.
            owner.handler.removeMessages(115);
            owner.handler.sendEmptyMessageDelayed(115, 1000L);
        }
    }

    public void onScanResult(int i, ScanResult scanResult) {
        super.onScanResult(i, scanResult);
        new StringBuilder("mScanCallback:").append(scanResult.toString()).toString();
        BluetoothDevice device = scanResult.getDevice();
        owner.onDeviceFound(device);
    }
}
