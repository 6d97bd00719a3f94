/*
 * Creates Tuya Wi-Fi activators in AP or EZ mode and turns their listener events into BaseModel
 * resultSuccess or resultError calls tagged with integer codes. Each start method records its mode
 * in activatorModel and replaces activator with a newly built instance. AP mode uses newActivator
 * and EZ mode uses newMultiActivator, with the same ssid, password, token and timeout inputs.
 * onDestroy releases whichever activator was built last.
 */
package app.home.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class DeviceActivator extends BaseModel implements ActivatorContract {
    //当前的配网类型
    public ActivatorModelEnum activatorModel;
    public ITuyaActivator activator;

    public DeviceActivator(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * 开始ap激活
     *
     * @param ssid
     * @param password
     * @param token
     */
    public void startApActivation(String ssid, String password, String token) {
        // activatorModel is set before building, so the field reflects the chosen mode even if
        // building the activator throws.
        activatorModel = ActivatorModelEnum.TY_AP;

        activator = TuyaHomeSdk.getActivatorInstance()
                .newActivator(new ActivatorBuilder()
                        .setSsid(ssid)
                        .setContext(mContext)
                        .setPassword(password)
                        .setActivatorModel(ActivatorModelEnum.TY_AP)
                        .setTimeOut(100L)
                        .setToken(token)
                        .setListener(new ITuyaSmartActivatorListener() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {

                                // AP errors are all reported with code 4, passing the SDK's raw
                                // error code and message through.
                                resultError(4, errorCode, errorMsg);
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {

                                resultSuccess(5, devResp);
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                // Only "device_find" (code 7) and "device_bind_success" (code 8)
                                // are forwarded; any other step string is ignored. EZ mode uses
                                // the same step codes.
                                switch (step) {
                                    case "device_find":
                                        resultSuccess(7, data);
                                        break;

                                    case "device_bind_success":
                                        resultSuccess(8, data);
                                        break;
                                }
                            }
                        }));

    }

    /**
     * 开始ez激活
     *
     * @param ssid
     * @param password
     * @param token
     */
    public void startEzActivation(String ssid, String password, String token) {

        activatorModel = ActivatorModelEnum.TY_EZ;
        activator = TuyaHomeSdk.getActivatorInstance()
                .newMultiActivator(new ActivatorBuilder()
                        .setSsid(ssid)
                        .setContext(mContext)
                        .setPassword(password)
                        .setActivatorModel(ActivatorModelEnum.TY_EZ)
                        .setTimeOut(100L)
                        .setToken(token)
                        .setListener(new ITuyaSmartActivatorListener() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {

                                // Error "1004" is reported with code 6 and the label "wifiError"
                                // in place of the raw code. Every other EZ error uses code 2 with
                                // the SDK's code.
                                switch (errorCode) {
                                    case "1004":
                                        resultError(6, "wifiError", errorMsg);
                                        break;

                                    default:
                                        resultError(2, errorCode, errorMsg);
                                        break;
                                }
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                /**激活设备成功**/
                                resultSuccess(3, devResp);
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                switch (step) {
                                    case "device_find":
                                        resultSuccess(7, data);
                                        break;

                                    case "device_bind_success":
                                        resultSuccess(8, data);
                                        break;
                                }
                            }
                        }));

    }

    @Override
    public void onDestroy() {
        // The null check covers onDestroy running before either start method has created an
        // activator.
        if (activator != null) {
            activator.onDestroy();
        }
    }
}
