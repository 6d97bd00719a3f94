/*
 * Handles the result of a device network-state query for the Wi-Fi search screen. When the device
 * reports a connection, it becomes the SDK's current device, its state is kept on the activity and
 * an OAuth code is requested. A failure only closes the loading indicator.
 */
package app.device.ui;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.DeviceNetState;
import com.dradato.star.device.SearchWifiActivity;

public class SearchWifiCallback implements Callback {
    public final SearchWifiActivity activity;

    public SearchWifiCallback(SearchWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        DeviceNetState state = (DeviceNetState) object;
        String message = "repeateGetDeviceNetwork \n getProductId = " + state.getProductId() + " , isNetworkConnected = " + state.isNetworkConnected() + " , deviceId = " + state.getDeviceId();

        // When the device is not connected, nothing is done here and the loading indicator is left
        // as it is.
        if (state.isNetworkConnected()) {
            DcaSdk.setCurrentDeviceId(state.getDeviceId());
            activity.netState = state;
            activity.requestOAuthCode();
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        activity.dismissLoading();
    }

}
