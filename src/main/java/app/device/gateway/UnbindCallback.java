/*
 * Reports a DcaSdk unbind through the gateway's presenter. Success sends null through onItemBound,
 * and failure sends onItemRemoved, both with the stored requestId.
 */
package app.device.gateway;

import com.quavador.dca.Callback2;

public class UnbindCallback implements Callback2 {
    public final DeviceGateway gateway;
    public final int requestId;

    public UnbindCallback(DeviceGateway gateway, int requestId) {
        this.gateway = gateway;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        gateway.presenterCallback.onItemRemoved(requestId);
    }

    @Override
    public void onSuccess() {
        gateway.presenterCallback.onItemBound(null, requestId);
    }
}
