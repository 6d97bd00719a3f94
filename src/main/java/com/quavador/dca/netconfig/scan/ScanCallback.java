package com.quavador.dca.netconfig.scan;

import java.util.List;

/**
 * Results of a device scan: the named BLE devices found, or the scanner's error code.
 */
public interface ScanCallback {

    void onScanResults(List<ScanResult> results);

    void onScanFailed(int errorCode);
}
