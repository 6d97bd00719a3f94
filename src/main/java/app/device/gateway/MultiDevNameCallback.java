/*
 * Adapts a SimpleCallback for the whole-home device name request to the gateway's presenter
 * callback. Success reports the cast MultiPleDevName, an error reports onItemRemoved, and onFinish
 * additionally reports onItemInserted, all with the same requestId.
 */
package app.device.gateway;

import app.network.SimpleCallback;

import com.dradato.star.device.entity.MultiPleDevName;

/**
 * 获取全屋设备名称
 */

public class MultiDevNameCallback extends SimpleCallback {
    public final DeviceGateway gateway;
    public final int requestId;

    public MultiDevNameCallback(DeviceGateway deviceGateway, int requestId) {
        this.gateway = deviceGateway;
        this.requestId=requestId;
    }

    @Override
    public void onError(Throwable e) {
        gateway.presenterCallback.onItemRemoved(requestId);
    }

    @Override
    public void onFinish() {
        gateway.presenterCallback.onItemInserted(requestId);
    }

    @Override
    public void onSuccess(Object object) {
        // A success object that is not a MultiPleDevName throws ClassCastException here.
        MultiPleDevName multipleDevName = (MultiPleDevName) object;
        gateway.presenterCallback.onItemBound(multipleDevName, requestId);
    }
}
