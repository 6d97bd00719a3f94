/*
 * Passes one request's outcome to the owning DeviceManager2's AdapterCallback, tagged with a fixed
 * requestId. A payload goes to onItemBound, completion goes to onItemInserted, and an error goes
 * to onItemRemoved without its Throwable.
 */
package app.data.remote;

import app.network.SimpleCallback;

public class ActionResultCallback extends SimpleCallback<Object> {
    public final DeviceManager2 owner;
    public final int requestId;

    public ActionResultCallback(DeviceManager2 deviceManager2, int requestId) {
        this.owner = deviceManager2;
        this.requestId = requestId;
    }

    public void onSuccess(Object iResponse) {
        this.owner.callback.onItemBound(iResponse, this.requestId);
    }

    public void onFinish() {
        this.owner.callback.onItemInserted(this.requestId);
    }

    public void onError(Throwable th) {
        this.owner.callback.onItemRemoved(this.requestId);
    }
}
