/*
 * Network callback tied to one list position in a DeviceGateway. An error calls onItemRemoved,
 * success calls onItemBound with the result, and onFinish calls onItemInserted, each on the
 * gateway's presenterCallback.
 */
package app.device.gateway;

import app.network.SimpleCallback;

public class PositionCallback extends SimpleCallback<Object> {

    public final DeviceGateway view;
    public final int position;

    public PositionCallback(DeviceGateway view, int i) {
        this.view = view;
        this.position = i;
    }

    @Override
    public void onError(Throwable th) {
        this.view.presenterCallback.onItemRemoved(this.position);
    }

    @Override
    public void onFinish() {
        this.view.presenterCallback.onItemInserted(this.position);
    }

    @Override
    public void onSuccess(Object obj) {
        this.view.presenterCallback.onItemBound(obj, this.position);
    }
}
