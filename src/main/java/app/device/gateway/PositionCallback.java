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
        this.view.presenterCallback.onError(this.position);
    }

    @Override
    public void onFinish() {
        this.view.presenterCallback.onFinish(this.position);
    }

    @Override
    public void onSuccess(Object obj) {
        this.view.presenterCallback.onResult(obj, this.position);
    }
}
