package app.data.remote;

import app.network.SimpleCallback;

/**
 * Forwards whatever response arrives, often none, to owner.callback.onItemBound under requestId;
 * completion goes to onItemInserted, and errors go to onItemRemoved without their cause.
 */
public class VoidResultCallback extends SimpleCallback<Object> {
    public final DeviceManager2 owner;
    public final int requestId;

    public VoidResultCallback(DeviceManager2 deviceManager2, int requestId) {
        this.owner = deviceManager2;
        this.requestId = requestId;
    }

    public void onSuccess(Object response) {
        this.owner.callback.onItemBound(response, this.requestId);
    }

    public void onFinish() {
        this.owner.callback.onItemInserted(this.requestId);
    }

    public void onError(Throwable th) {
        this.owner.callback.onItemRemoved(this.requestId);
    }
}
