package app.data.remote;

import java.util.List;

import app.network.SimpleCallback;

/**
 * Reports a BLE device list for one requestId through the owner's AdapterCallback, with completion
 * and failure reported through onItemInserted and onItemRemoved.
 */
public class BleListCallback extends SimpleCallback {
    public final DeviceManager2 owner;
    public final int requestId;

    public BleListCallback(DeviceManager2 deviceManager2, int requestId) {
        this.owner = deviceManager2;
        this.requestId = requestId;
    }

    public void onSuccess(Object response) {
        // A non-null response of any other type throws ClassCastException here.
        List list = (List) response;
        this.owner.callback.onItemBound(list, this.requestId);
    }

    public void onFinish() {
        this.owner.callback.onItemInserted(this.requestId);
    }

    public void onError(Throwable th) {
        this.owner.callback.onItemRemoved(this.requestId);
    }
}
