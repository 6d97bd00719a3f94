package app.device.gateway;

import app.support.text.log.DcaLogger;

import com.tuya.smart.sdk.api.IResultCallback;

public class GroupPublishCallback implements IResultCallback {

    public final DeviceGateway view;
    public final int position;

    public GroupPublishCallback(DeviceGateway view, int i) {
        this.view = view;
        this.position = i;
    }

    @Override
    public void onError(String str, String str2) {
        DcaLogger.logPair("groupPublishDps:onError", str2);
        this.view.presenterCallback.onError(this.position);
    }

    @Override
    public void onSuccess() {
        this.view.presenterCallback.onResult(null, this.position);
    }
}
