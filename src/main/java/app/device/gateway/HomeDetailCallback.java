/*
 * Adapts ITuyaHomeResultCallback to the gateway's reporting convention. A HomeBean is reported
 * through onItemBound, and an error through onItemRemoved, both tagged with the requestId stored
 * at construction.
 */
package app.device.gateway;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public class HomeDetailCallback implements ITuyaHomeResultCallback {
    public final int requestId;
    public final DeviceGateway gateway;

    public HomeDetailCallback(DeviceGateway deviceGateway, int requestId) {
        this.gateway = deviceGateway;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(HomeBean bean) {
        gateway.presenterCallback.onItemBound(bean, requestId);
    }

    @Override
    public void onError(String code, String error) {
        gateway.presenterCallback.onItemRemoved(requestId);
    }
}
