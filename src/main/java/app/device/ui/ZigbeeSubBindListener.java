/*
 * Forwards the outcome of a Zigbee sub-device activation to ZigbeeSubBindActivity by posting a
 * Message to that activity's handler. Success posts what 1 with a text holding the device id, and
 * an error posts what 2 with the error code and message joined. Step callbacks post nothing.
 */
package app.device.ui;

import android.os.Message;

import common.text.DcaLogger;

import com.dradato.star.device.ZigbeeSubBindActivity;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class ZigbeeSubBindListener implements ITuyaSmartActivatorListener {

    /**
     * Each callback dereferences activity.handler, so it must be set before activation reports
     * anything.
     */
    public final ZigbeeSubBindActivity activity;

    public ZigbeeSubBindListener(ZigbeeSubBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Message.obtain takes a pooled Message; the handler owns it once it is sent.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = DcaLogger.concat(errorCode, "", errorMsg);
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onActiveSuccess(DeviceBean deviceBean) {
        DcaLogger.builder("config success：deviceResBean id:").append(deviceBean.getDevId()).toString();

        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = DcaLogger.builder("config device id：").append(deviceBean.getDevId()).toString();
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onStep(String step, Object data) {

    }
}
