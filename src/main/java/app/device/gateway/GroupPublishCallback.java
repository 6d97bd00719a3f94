/*
 * Result callback for a group data-point publish that reports to the DeviceGateway's
 * presenterCallback under the stored list position. A failure logs the message and calls
 * onItemRemoved; success calls onItemBound with no data.
 */
package app.device.gateway;

import common.text.DcaLogger;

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
        DcaLogger.debug("groupPublishDps:onError", str2);
        this.view.presenterCallback.onItemRemoved(this.position);
    }

    @Override
    public void onSuccess() {
        this.view.presenterCallback.onItemBound(null, this.position);
    }
}
