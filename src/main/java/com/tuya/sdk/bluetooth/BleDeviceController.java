/*
 * Drives one BLE device through activation (pairing plus cloud registration), reconnection of a
 * bound device, and pre-connect, and reports results to connect, config and status listeners. Each
 * flow checks and marks connectStatus, then connectToGatt posts a timeout message and starts the
 * GATT link. The base class then calls back into onDevDataArrived, onConfigResponse and
 * onPairResult to move the flow on. Activation continues in the cloud as register, activate,
 * queryDev and sendConfigParams, and each asynchronous step drops its result once isInProgress
 * turns false. Most failures go through notifyErrorPrint, which disconnects, removes a half-bound
 * device and notifies listeners through notifyConfigError. Caller commands are routed by
 * dispatchCommand to base-class raw senders.
 */
package com.tuya.sdk.bluetooth;

import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.analysis.BleConfigStatHelper;
import com.tuya.sdk.ble.core.analysis.BleConnectStatHelper;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.bean.WiFiDevInfo;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.controller.bean.ControllerBean;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.tuya.sdk.blelib.utils.StringUtils;
import com.tuya.smart.android.ble.api.BleWiFiDeviceBean;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleDeviceController extends BleControllerBase {

    /**
     * Key looked up in controllerBean.params by readTimeout; its value is taken as seconds.
     */
    public static final String TIMEOUT_KEY = "timeout";
    /**
     * Fallback delay in milliseconds (60 seconds) before connectToGatt's timeout message 111 is
     * handled.
     */
    public static final long DEFAULT_TIMEOUT = 60000L;

    /**
     * Copy-on-write lists let listeners be added or removed while a notification loop runs; the
     * notifiers also iterate over ArrayList snapshots.
     */
    public final List<ConnectListener> connectListeners = new CopyOnWriteArrayList<>();
    public final List<ConfigListener> configListeners = new CopyOnWriteArrayList<>();
    public final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();

    /**
     * Set by startOta and set back to null in both OTA outcome callbacks; while it reports
     * isRunning, sendDps refuses data and notifyDisconnect2 forwards the link loss to it.
     */
    public OtaHelper otaHelper;
    /**
     * Set true only after a successful cloud activate, and cleared by pairing success, by
     * connectToGatt and by unbindDevice; while true, notifyErrorPrint removes the device from the
     * cloud so a failed activation does not leave it bound.
     */
    public boolean unbindPending = false;
    /**
     * Server-side rejection details built by getAuthKey or activate; notifyConfigError passes them
     * to both listener sets and then resets the field to null.
     */
    public ConfigErrorBean configError = null;

    /**
     * Lets only one sendDevInfo run at a time; compareAndSet claims it and both outcome callbacks
     * release it.
     */
    public final AtomicBoolean sendingDevInfo = new AtomicBoolean(false);

    public static final String ZIG_BEE_MAC_KEY = "ZIG_BEE_MAC";

    /**
     * Command codes for dispatchCommand; 2001 below is the only code dispatchWifiCommand handles.
     */
    public static final int CMD_SEND_CONFIG  = 1001;
    public static final int CMD_SEND_DP      = 1002;
    public static final int CMD_SEND_DEV_INFO = 1003;
    public static final int CMD_SEND_WIFI    = 1004;
    public static final int CMD_QUERY_STATUS = 1005;
    public static final int CMD_WIFI_DEV_INFO = 2001;

    public static final String TAG = "tyble_BleDeviceController";

    // -----------------------------------------------------------------------------------
    // 辅助：校验连接相关状态
    private boolean checkConnectStatus() {
        // Returns false without notifying anyone, so activator2 and connect2 return silently when
        // it fails. A pre-connected device also fails here, so a full connect or activation cannot
        // start on top of it. preConnect repeats these checks itself to report a separate code for
        // each state.
        if (TextUtils.isEmpty(controllerBean.address)) {
            L.e(TAG, "[checkConnectStatus] address is empty.");
            return false;
        }
        if (connectStatus.isActivating()) {
            L.i(TAG, "[checkConnectStatus] already for STATUS_ACTIVATOR_ING");
            return false;
        }
        if (connectStatus.isPreConnecting() || connectStatus.isPreConnected()) {
            L.i(TAG, "[checkConnectStatus] already for STATUS_PRE_CONNECT_ING");
            return false;
        }
        if (connectStatus.isConnecting()) {
            L.i(TAG, "[checkConnectStatus] already for STATUS_CONNECT_ING");
            return false;
        }
        return true;
    }

    /**
     * When the link is up but the device is not linked, clears the direct flag and reports 209
     * through notifyConfigError, which also clears connectStatus. Clearing directly first stops
     * notifyConfigError from replacing 209 with 206.
     */
    private void failDirectConnect() {
        if (connectStatus.isConnected() && !isDeviceLinked()) {
            controllerBean.directly = false;
            notifyConfigError(209, DeviceCloudService.getMessage(209));
        }
    }

    /**
     * Converts params[timeout] from seconds to milliseconds, e.g. "30" gives 30000. It returns
     * null for missing or empty params, a null or blank value, or text Long.parseLong rejects such
     * as "30.5", and connectToGatt then falls back to DEFAULT_TIMEOUT.
     */
    private Long readTimeout() {
        if (controllerBean.params == null || controllerBean.params.size() == 0) return null;
        if (controllerBean.params.get(TIMEOUT_KEY) == null) return null;
        try {
            String timeout = controllerBean.params.get(TIMEOUT_KEY).toString();
            if (StringUtils.isBlank(timeout)) return null;
            return Long.parseLong(timeout) * 1000L;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shared tail of activator2, connect2 and preConnect, which call it after marking the status.
     * Message 111 is posted after the timeout so handleMessage can end the attempt unless
     * notifyConfigSuccess, notifyPreConnected, notifyConfigError or notifyDisconnect2 removes it
     * first.
     */
    private void connectToGatt() {
        notifyConnectMessage("CONNECTING");
        logDebug("connectToGatt: ");
        // Resets the flag from any earlier activation, so a failure in this attempt does not
        // remove a device bound before.
        unbindPending = false;
        Long timeout = readTimeout();
        if (timeout == null) timeout = DEFAULT_TIMEOUT;
        handler.sendEmptyMessageDelayed(111, timeout);
        startGattConnect();
    }

    /**
     * Sends a base-class error log into the same disconnect-and-notify path as onError.
     */
    @Override
    public void onErrorLog(int code, String msg) {
        notifyErrorPrint(code, msg);
    }

    /**
     * True during activation, reconnection or pre-connect. The cloud callbacks in getAuthKey,
     * activate and registerDevice use it to ignore answers that arrive after the attempt has left
     * these states.
     */
    @Override
    public boolean isInProgress() {
        return connectStatus.isActivating() || connectStatus.isConnecting() || connectStatus.isPreConnecting();
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * Fixed set of deviceType values for which saveConfigResult passes true as its last argument;
     * any other value, for example 100, passes false.
     */
    private boolean isSupportedDeviceType() {
        int deviceType = controllerBean.deviceType;
        return 302 == deviceType ||
                304 == deviceType ||
                402 == deviceType ||
                404 == deviceType ||
                403 == deviceType ||
                401 == deviceType ||
                301 == deviceType ||
                101 == deviceType;
    }

    /**
     * Ends a pre-connect: cancels the timeout, marks the device pre-connected and reports success
     * to config listeners only. Each listener gets its own map with zigbeeMac under
     * ZIG_BEE_MAC_KEY. Connect listeners are not called, unlike in notifyConfigSuccess.
     */
    private void notifyPreConnected(){
        controllerBean.directly = false;
        handler.removeMessages(111);
        connectStatus.markPreConnected();
        synchronized (configListeners) {
            List<ConfigListener> configListenerTemp = new ArrayList(configListeners);
            for (ConfigListener listener : configListenerTemp) {
                Map<String, Object> params = new HashMap<>();
                params.put(ZIG_BEE_MAC_KEY, controllerBean.zigbeeMac);
                listener.onConfigSuccess(params);
            }
            configListenerTemp.clear();
        }
    }

    /**
     * Passes the raw status to each status listener over a snapshot, so a listener may unregister
     * during its own call.
     */
    @Override
    public void onStatusChanged(int status) {
        synchronized (statusListeners) {
            List<StatusListener> tempSet = new ArrayList<>(statusListeners);
            for (StatusListener listener : tempSet) {
                listener.onStatusChanged(status);
            }
            tempSet.clear();
        }
    }

    /**
     * Handles a lost link: cancels the timeout, lets a running OTA react first, then clears
     * status. Connect listeners get onDisconnect and config listeners get error 205224. startOta's
     * callbacks also call it to end the link after an upgrade.
     */
    private void notifyDisconnect2() {
        L.d(TAG, "notifyDisconnect() called size = " + connectListeners.size());
        logDebug("notifyDisconnect() called size = " + connectListeners.size());
        handler.removeMessages(111);
        if (otaHelper != null && otaHelper.isRunning()) {
            otaHelper.handleMessage("BLE_OTA_DISCONNECT");
        }
        connectStatus.clearStatus();

        synchronized (connectListeners) {
            List<ConnectListener> tempSet = new ArrayList(connectListeners);
            for (ConnectListener listener : tempSet) {
                listener.onDisconnect(controllerBean.devId, controllerBean.uuid,controllerBean.devName, false);
            }
            tempSet.clear();
        }

        synchronized (configListeners) {
            List<ConfigListener> tempSet = new ArrayList(configListeners);
            for (ConfigListener listener : tempSet) {
                listener.onConfigError(205224, "CONNECT_BREAK", null);
            }
            tempSet.clear();
        }

    }

    /**
     * Success path for activation and reconnection. It records the success time, the
     * address-to-devId mapping and a per-uuid time under uuid + "_time", then reports to config or
     * connect statistics. The activating check comes before connectStatus.reset() so the right
     * statistic is chosen. Only connect listeners are told, with the cached DeviceBean.
     */
    private void notifyConfigSuccess() {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(controllerBean.devId);
        logDebug("notifyConfigSuccess , listener size = " + connectListeners.size());
        configSuccessTime = System.currentTimeMillis();
        controllerBean.directly = false;
        handler.removeMessages(111);
        deviceRecorder.saveDevice(controllerBean.address, controllerBean.devId);
        DataKV.INSTANCE.saveUpdateTime(controllerBean.uuid + "_time", System.currentTimeMillis());
        if (connectStatus.isActivating()) {
            BleConfigStatHelper.INSTANCE.configStatSuccess(controllerBean.uuid,controllerBean.productId);
        } else {
            BleConnectStatHelper.INSTANCE.connectStatSuccess(controllerBean.uuid,controllerBean.productId);
        }
        connectStatus.reset();
        synchronized (connectListeners) {
            List<ConnectListener> tempSet = new ArrayList(connectListeners);
            for (ConnectListener listener : tempSet) {
                listener.onConnectSuccess(controllerBean.uuid, deviceBean);
            }
            tempSet.clear();
        }
    }

    /**
     * Last cloud step of activation. devName is refreshed when the cloud returns a record, the
     * device is bound to the current home, and config params with activate's beacon key are sent
     * to the device. A query failure reports 116. Because activate set unbindPending just before
     * this call, that failure also removes the device from the cloud.
     */
    private void queryDeviceAndNotify(final boolean needBeaconKey, final String beaconKey) {
        ModuleBusiness.INSTANCE.queryDev(controllerBean.devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                if (deviceBean != null) {
                    controllerBean.devName = deviceBean.name;
                }
                HomeDeviceBinder.bind(TuyaBleManager.INSTANCE.getHomeId(), controllerBean.devId);
                sendConfigParams(buildConfigParams(needBeaconKey, beaconKey));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                notifyConfigStatus(116);
            }
        });
    }

    /**
     * Copies the ids, loginKey and current connect mode for sendConfigParams. flag and message
     * carry needBeaconKey and the beacon key; the reconnect path passes false and null.
     */
    private ConfigParams buildConfigParams(boolean needBeaconKey, String beaconKey) {
        ConfigParams configParams = new ConfigParams();
        configParams.devId = controllerBean.devId;
        configParams.uuid = controllerBean.uuid;
        configParams.loginKey = controllerBean.loginKey;
        configParams.flag = needBeaconKey;
        configParams.message = beaconKey;
        configParams.isConnecting = connectStatus.isConnecting();
        configParams.isPreConnecting = connectStatus.isPreConnecting();
        return configParams;
    }

    /**
     * When connectHelper reports saved and activation or pre-connect is running, the server auth
     * key is fetched first and getAuthKey sends the dev data with the server's random. In all
     * other cases the dev data is sent at once with a null random.
     */
    @Override
    public void onDevDataArrived(String content) {
        if (connectHelper.isSaved() && (connectStatus.isActivating() || connectStatus.isPreConnecting())) {
            getAuthKey();
        } else {
            sendDevData((String) null);
        }
    }

    /**
     * A pre-connect ends in notifyPreConnected. Otherwise the device is marked paired and
     * unbindPending is cleared, because binding is complete and a later error must not remove it.
     * Success is then reported, firmware versions are uploaded and onPaired runs. A failed pair
     * ends with 107, which disconnects.
     */
    @Override
    public void onPairResult(PairResult pairResult) {
        if (pairResult.success) {
            L.d(TAG, "pairDevice bind success");
            if (connectStatus.isPreConnecting()) {
                notifyPreConnected();
            } else {
                controllerBean.isPaired = true;
                unbindPending = false;
                notifyConfigSuccess();
                updateFirmwareInfo();
                onPaired();
            }
        } else {
            L.e(TAG, "pairDevice bind fail");
            notifyConfigStatus(107);
        }
    }

    /**
     * Device reply to the device-info step. During activation or pre-connect, a reply with
     * bindRequired is refused with 125 unless the controller is in share mode. Otherwise the
     * result is saved; activation goes on to cloud registration, while reconnection and
     * pre-connect send config params at once. In any other state the reply is only saved.
     */
    @Override
    public void onConfigResponse(ConfigResponse response) {

        if ((connectStatus.isPreConnecting() || connectStatus.isActivating())
                && response.bindRequired && !controllerBean.isShare) {
            L.e(TAG, "dealWithResponse: FUN_SENDER_DEVICE_INFO device is already bind , stop config");
            notifyConfigStatus(125);
            return;
        }

        saveConfigResult(response);
        if (connectStatus.isActivating()) {
            registerDevice(response.bindRequired, response.forceBind);
        } else if (connectStatus.isConnecting() || connectStatus.isPreConnecting()) {
            sendConfigParams(buildConfigParams(false, null));
        }
    }

    /**
     * Stores the device's config result together with whether isSupportedDeviceType accepts the
     * current deviceType.
     */
    private void saveConfigResult(ConfigStatusEvent response) {
        deviceRecorder.saveConfigResult(response.getDevId(),
                response.getUuid(),
                response.getLoginKey(),
                response.isSuccess(),
                isSupportedDeviceType());
    }

    @Override
    public void onTimeUpdateRequest(TimeUpdateRequest request) {
        syncTime(request);
    }

    /**
     * Starts activation. If checkConnectStatus refuses, it returns without notice, and an already
     * linked device reports success at once without a new link. Otherwise config statistics start,
     * with the second argument true when deviceType is not 100. The status is marked activating
     * before connectToGatt, so the base-class callbacks that check isActivating see it.
     */
    @Override
    public void activator2() {
        L.i(TAG, "activator() called address = " + controllerBean.address
                + ",isDirectly = " + controllerBean.directly);
        logDebug("activator() called  address = " + controllerBean.address
                + ",isDirectly = " + controllerBean.directly);

        if (!checkConnectStatus()) {
            return;
        }

        if (connectStatus.isConnected() && isDeviceLinked()) {
            L.i(TAG, "activator: STATUS_CONFIG_CONNECT_SUCCESS");
            notifyConfigSuccess();
            return;
        }
        BleConfigStatHelper.INSTANCE.configStatStart(controllerBean.uuid,controllerBean.deviceType != 100);
        connectStatus.markActivating();
        connectToGatt();
    }

    /**
     * Reconnects a bound device using the same checks as activator2. connectHelper gets the stored
     * loginKey before the status is marked connecting and the GATT link starts.
     */
    @Override
    public void connect2() {
        L.i(TAG, "connect() called address = " + controllerBean.address
                + ",isDirectly = " + controllerBean.directly + ",autoConnect = "
                + controllerBean.autoConnect
        );
        logDebug("connect() called  address = " + controllerBean.address
                + ",isDirectly = " + controllerBean.directly);

        if (!checkConnectStatus()) {
            return;
        }

        if (connectStatus.isConnected() && isDeviceLinked()) {
            L.i(TAG, "connect: STATUS_CONFIG_CONNECT_SUCCESS");
            notifyConfigSuccess();
            return;
        }

        connectHelper.startConnect(controllerBean.loginKey, null, null);
        BleConnectStatHelper.INSTANCE.connectStatStart(controllerBean.uuid,controllerBean.deviceType != 100,controllerBean.directly);
        connectStatus.markConnecting();
        connectToGatt();
    }

    /**
     * Unlike checkConnectStatus, each refused state here reports its own code to listeners. A
     * device that is already pre-connected and linked gets notifyPreConnected again instead of a
     * new link.
     */
    @Override
    public void preConnect() {
        L.i(TAG, "[preConnect] called address:" + controllerBean.address);
        logDebug("[preConnect] called address:" + controllerBean.address);

        // These refusals go to notifyConfigError directly, not notifyErrorPrint, so no disconnect
        // or cloud unbind is started.
        if (TextUtils.isEmpty(controllerBean.address)) {
            L.e(TAG, "[checkConnectStatus] address is empty.");
            notifyConfigError(205202, "PARAM_ERROR");
            return;
        }

        if (connectStatus.isActivating()) {
            L.i(TAG, "[checkConnectStatus] already for STATUS_ACTIVATOR_ING");
            notifyConfigError(205216, "DEVICE_ACTIVATING");
            return;
        }

        if (connectStatus.isPreConnecting()) {
            L.i(TAG, "[checkConnectStatus] already for STATUS_PRE_CONNECT_ING");
            notifyConfigError(205219, "DEVICE_PRE_CONNECTING");
            return;
        }

        if (connectStatus.isConnecting()) {
            L.i(TAG, "[checkConnectStatus] already for STATUS_CONNECT_ING");
            notifyConfigError(205217, "DEVICE_CONNECTING");
            return;
        }

        // A full connection already in place is reported as error 205218, not as pre-connect
        // success.
        if (connectStatus.isConnected() && isDeviceLinked()) {
            L.i(TAG, "[preConnect] STATUS_CONNECTED");
            notifyConfigError(205218, "DEVICE_CONNECTED");
            return;
        }

        if (connectStatus.isPreConnected() && isDeviceLinked()) {
            L.i(TAG, "[preConnect] STATUS_PRE_CONNECTED");
            notifyPreConnected();
            return;
        }

        connectStatus.markPreConnecting();
        connectToGatt();
    }

    /**
     * Any state other than idle or activating is ended with code 207; directly is cleared first so
     * 207 is not turned into 206. In the idle or activating state nothing changes.
     */
    @Override
    public void startIdleConfig() {
        if (!connectStatus.isIdle() && !connectStatus.isActivating()) {
            controllerBean.directly = false;
            notifyConfigStatus(207);
        }
    }

    /**
     * May first end a linked-but-unbound connection with 209 through failDirectConnect, then
     * returns whatever connectStatus.isConnected() reports afterwards.
     */
    @Override
    public boolean isConnectedAfterFail() {
        failDirectConnect();
        return connectStatus.isConnected();
    }

    /**
     * Returns without action when isConnectedAfterFail reports a connection; otherwise ends the
     * attempt with 113, which disconnects and notifies listeners.
     */
    @Override
    public void stopActivator() {
        if (isConnectedAfterFail()) {
            return;
        }
        notifyConfigStatus(113);
    }

    /**
     * Fetches the server auth key for the uuid. On failure the stored key is blanked and the
     * attempt ends with 110, with the server error code as the message. On success a server-side
     * error fills configError and ends with 124 for GUEST_NOT_SUPPORT_STRONG_BIND or 114
     * otherwise. Without an error the encrypted key is stored before the dev data is sent with the
     * server's random.
     */
    private void getAuthKey() {
        dpReportService.fetchAuthKey(controllerBean.uuid, new Business.ResultListener<AuthKeyBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                L.d(TAG, "onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                controllerBean.serverAuthKey = "";
                notifyErrorPrint(110, businessResponse.getErrorCode());
                logDebug("[getAuthKey]onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s + "]");
                logDebug("onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s + "]");
                // The fetch is asynchronous; if a timeout or error ended the attempt meanwhile,
                // the answer is dropped and nothing is sent.
                if (!isInProgress()) {
                    return;
                }
                if (!TextUtils.isEmpty(authKeyBean.getErrorCode())) {
                    configError = new ConfigErrorBean();
                    configError.devId = TextUtils.isEmpty(authKeyBean.getDevId()) ? controllerBean.uuid : authKeyBean.getDevId();
                    configError.errorCode = authKeyBean.getErrorCode();
                    configError.errorMsg = authKeyBean.getErrorMsg();
                    configError.iconUrl = authKeyBean.getIconUrl();
                    configError.name = authKeyBean.getName();
                    if (TextUtils.equals("GUEST_NOT_SUPPORT_STRONG_BIND", authKeyBean.getErrorCode())) {
                        notifyConfigStatus(124);
                    } else {
                        notifyConfigStatus(114);
                    }
                } else {
                    controllerBean.serverAuthKey = authKeyBean.encryptedAuthKey;
                    sendDevData(authKeyBean.random);
                }
            }
        });
    }

    /**
     * Uploads dv, pv and mv for devId; nothing is sent while devId is null, and both outcomes are
     * only logged.
     */
    private void updateFirmwareInfo() {
        if (controllerBean.devId == null) {
            return;
        }
        dpReportService.updateFirmware(controllerBean.devId, controllerBean.dv,
                controllerBean.pv, controllerBean.mv,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        L.d(TAG, "firmwareUpgradeInfoUpdate onFailure code = "
                                + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        L.d(TAG, "firmwareUpgradeInfoUpdate isSuccess  = " + aBoolean);
                    }
                });
    }

    /**
     * The server returns seconds, which are multiplied by 1000 before being passed to the device,
     * e.g. 1500 becomes 1500000 ms. On failure the request is only logged and no time goes to the
     * device.
     */
    private void syncTime(final TimeUpdateRequest request) {
        dpReportService.fetchTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                L.e(TAG, "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = "
                        + businessResponse.getErrorMsg());
                logDebug("getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = "
                        + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], aLong = [" + aLong + "], s = [" + s + "]");
                logDebug("update Time = " + aLong);
                request.setTimestamp(aLong * 1000L);
                connectHelper.syncTime(request, null);
            }
        });
    }


    /**
     * Turns the Boolean result into the caller's outcome: true calls onSuccess, false becomes
     * error 205222, and errors pass through. A null callback makes both outcomes silent.
     */
    private void sendConfigMap(Map<String, Object> config, final ActionCallback callback) {
        sendConfigMapRaw(config, new OperationCallback<Boolean>() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onError(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }
        });
    }

    /**
     * Same result mapping as sendConfigMap, applied to data points.
     */
    private void sendDpMap(Map<String, Object> dps, final ActionCallback callback) {
        sendDpMapRaw(dps, new OperationCallback<Boolean>() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onError(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }
        });
    }

    /**
     * A second call made while one is pending fails at once with 205225 and sends nothing. The
     * flag is cleared only inside the two callbacks below, before the caller is told.
     */
    private void sendDevInfo(Map<String, Object> devInfo, final ActionCallback callback) {
        if (!sendingDevInfo.compareAndSet(false, true)) {
            callback.onError(205225, "SENDING_DEV_ACTIVATE_INFO");
            return;

        }
        sendDevInfoRaw(devInfo, new OperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                sendingDevInfo.set(false);
                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onError(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                sendingDevInfo.set(false);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Same result mapping as sendConfigMap, applied to the Wi-Fi settings send.
     */
    private void sendWifiMap(Map<String, Object> config, final ActionCallback callback) {
        sendWifiMapRaw(config, new OperationCallback<Boolean>() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onError(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }
        });
    }

    /**
     * Same result mapping as sendConfigMap, for a status query that takes no map.
     */
    private void queryDevStatus(final ActionCallback callback) {
        queryDevStatusRaw(new OperationCallback<Boolean>() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onError(205222, "DEVICE_RECEIVE_ERROR");
                    }
                }
            }
        });
    }

    /**
     * Converts the device reply and adds auth details from controllerBean. With newAuthKey the
     * stored authKey is cut to 32 characters, so a 40-character key keeps its first 32 and a
     * 20-character key stays whole. Otherwise the value from MD5Util.md5AsBase64For16 is used.
     */
    private void fetchWifiDevInfo(final WifiDevInfoCallback callback) {
        fetchWifiDevInfoRaw(new OperationCallback<WiFiDevInfo>() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onSuccess(WiFiDevInfo wiFiDevInfo) {
                if (callback != null) {
                    BleWiFiDeviceBean bleWiFiDeviceBean = new BleWiFiDeviceBean();
                    WifiDevInfoConverter.convert(wiFiDevInfo, bleWiFiDeviceBean);
                    if (controllerBean.newAuthKey) {
                        bleWiFiDeviceBean.encryptedAuthKey = controllerBean.authKey.length() > 32
                                ? controllerBean.authKey.substring(0, 32) : controllerBean.authKey;
                    } else {
                        bleWiFiDeviceBean.encryptedAuthKey = MD5Util.md5AsBase64For16(controllerBean.authKey);
                    }
                    bleWiFiDeviceBean.needBeaconKey = controllerBean.needBeaconKey;
                    callback.onSuccess(bleWiFiDeviceBean);
                }
            }
        });
    }

    /**
     * Codes other than the five listed return without calling the callback.
     */
    @Override
    public void dispatchCommand(int commandCode, Map<String, Object> config, final ActionCallback callback) {
        switch (commandCode) {
            case CMD_SEND_CONFIG:
                sendConfigMap(config, callback);
                break;
            case CMD_SEND_DP:
                sendDpMap(config, callback);
                break;
            case CMD_SEND_DEV_INFO:
                sendDevInfo(config, callback);
                break;
            case CMD_SEND_WIFI:
                sendWifiMap(config, callback);
                break;
            case CMD_QUERY_STATUS:
                queryDevStatus(callback);
                break;
        }
    }

    @Override
    public void dispatchWifiCommand(int commandCode, Map<String, Object> config, final WifiDevInfoCallback callback) {
        switch (commandCode) {
            case CMD_WIFI_DEV_INFO:
                fetchWifiDevInfo(callback);
                break;
        }
    }

    /**
     * Only saves the reported result; connect state and listeners are left unchanged.
     */
    @Override
    public void onConfigStatus(ConfigStatusEvent configStatus) {
        saveConfigResult(configStatus);
    }

    @Override
    public void resetDevice(IResultCallback callback) {
        resetDeviceCall(callbackFor("resetDevice", callback));
    }

    @Override
    public void unbindDevice(IResultCallback callback) {
        unbindDeviceCall(callbackFor("unbindDevice", callback));
    }

    /**
     * Shared adapter for resetDevice and unbindDevice; the callback is used without a null check.
     * Both outcomes are reported to ActivateTracker. An error resets at once, while success waits
     * 2000 ms on the handler before resetConfig runs.
     */
    private OperationCallback<Boolean> callbackFor(final String action, final IResultCallback callback) {
        return new OperationCallback<Boolean>() {
            @Override
            public void onError(int code, String message) {
                L.e(TAG, action + " onError code:" + code + ", msg:" + message);
                callback.onError(String.valueOf(code), message);
                ActivateTracker.reportRemoveResult(controllerBean.devId, false, message);
                resetConfig();
            }

            @Override
            public void onSuccess(Boolean success) {
                L.d(TAG, action + " onSuccess");
                callback.onSuccess();
                ActivateTracker.reportRemoveResult(controllerBean.devId, true, "");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetConfig();
                    }
                }, 2000L);
            }
        };
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending handler message and runnable, including
     * the connect timeout. Status 1 then goes through the full error path, which disconnects and
     * notifies listeners.
     */
    private void resetConfig() {
        handler.removeCallbacksAndMessages(null);
        notifyConfigStatus(1);
    }

    /**
     * Sends progress text such as CONNECTING, or a raw link status string, to connect listeners
     * together with devId.
     */
    private void notifyConnectMessage(String message) {
        synchronized (connectListeners) {
            List<ConnectListener> connectListenerTemp = new ArrayList(connectListeners);
            for (ConnectListener listener : connectListenerTemp) {
                listener.onConnectMessage(controllerBean.devId, message);
            }

        }
    }

    /**
     * DISCONNECT and CONNECT_BREAK both run notifyDisconnect2 and then send CONNECT_BREAK as a
     * message; any other status is passed on as text.
     */
    @Override
    public void onConnectStatusChanged(String address, String status) {
        if (!"DISCONNECT".equals(status) && !"CONNECT_BREAK".equals(status)) {
            notifyConnectMessage(status);
        } else {
            notifyDisconnect2();
            notifyConnectMessage("CONNECT_BREAK");
        }
    }

    /**
     * 111 is the timeout posted by connectToGatt; with autoConnect it is ignored and the status
     * stays as it is. 300 carries a Result whose object is forwarded as dev data, and 302 or 303
     * go to a running OTA. Every code returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.i(TAG, "handleMessage: msg.what = " + msg.what
                + ", codeMsg = " + DeviceCloudService.getMessage(msg.what));
        logDebug("handleMessage: msg.what = " + msg.what
                + ", codeMsg = " + DeviceCloudService.getMessage(msg.what));
        int what = msg.what;
        switch (what) {
            case 111:
                if (!controllerBean.autoConnect) {
                    notifyConfigStatus(what);
                }
                break;
            case 300:
                // A Result whose object is null becomes the string "null" through String.valueOf,
                // which notifyDevData does not filter out.
                Result result = (Result) msg.obj;
                notifyDevData(String.valueOf(result.getObj()));
                break;
            case 302:
            case 303:
                if (otaHelper != null) {
                    otaHelper.handleMessage(msg.what);
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * The Boolean value is not checked: onSuccess is reported as success whether it carries true
     * or false. A null callback is allowed.
     */
    @Override
    public void sendDpsList(List<String> lists, final IResultCallback callback) {
        publishDpsRaw(lists, new OperationCallback<Boolean>() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(String.valueOf(code), message);
                }
            }

            @Override
            public void onSuccess(Boolean success) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Refused with code "error" while an OTA runs. Device errors also reach the caller as "error",
     * and the numeric code is only logged. Unlike sendDpsList, the callback must not be null.
     */
    @Override
    public void sendDps(String devId, String dps, final IResultCallback callback) {
        L.i(TAG, "sendDps() called with: dps = [" + dps + "], iControlCallback = [" + callback + "]");
        logDebug("[publish] dps = " + dps);
        if (otaHelper != null && otaHelper.isRunning()) {
            callback.onError("error", "now is upgrade ota");
            L.e(TAG, "now is upgrade ota");
            logDebug("[send][error]now is upgrade ota");
            return;
        }

        sendDpsRaw(devId, dps, new OperationCallback<Boolean>() {
            @Override
            public void onError(int errorCode, String error) {
                L.e(TAG, "publishDps onError code:" + errorCode + ", msg:" + error);
                logDebug("[publish] error " + error);
                callback.onError("error", error);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                L.d(TAG, "publishDps onSuccess() called");
                logDebug("[publish] onSuccess ");
                callback.onSuccess();
            }
        });
    }

    /**
     * Each call builds a new helper that replaces the old one. On success, type 0 stores the new
     * version as dv, persists it and ends the link, while type 1 stores it as mv. Both types then
     * upload their versions. A failure persists firmware info and ends the link. The helper is set
     * to null in both outcomes so sendDps works again.
     */
    @Override
    public void startOta(String devId, final int type, String version, final OnBleUpgradeListener listener) {
        otaHelper = new OtaHelper.Builder().setHandler(handler).setConnectHelper(connectHelper).setProductId(controllerBean.productId)
                .setType(type).setVersion(version).setDevId(devId)
                .setListener(listener).setCallback(new OtaHelper.Callback() {
                    @Override
                    public void onProgress(int progress) {
                        OtaReporter.getInstance().reportProgress(controllerBean.devId, controllerBean.deviceType, type, progress);
                    }

                    @Override
                    public void onFailure(String errorMsg, long totalSize, String newVersion) {
                        L.e(TAG, "otaHelper onFailure errorMsg:" + errorMsg + ", size:" + totalSize + ", version:" + newVersion);
                        ChannelLogger.logger.record(controllerBean.address, "upgradeFail() " + " errorMsg:" + errorMsg + ", size:" + totalSize + ", version:" + newVersion);
                        persistFirmwareInfo();
                        notifyDisconnect2();
                        OtaReporter.getInstance().reportFailure(controllerBean.devId, controllerBean.productId, errorMsg, totalSize, newVersion);
                        otaHelper = null;
                    }

                    @Override
                    public void onSuccess(long totalSize, String newVersion) {
                        L.d(TAG, "otaHelper onSuccess size:" + totalSize + ", version:" + newVersion);
                        ChannelLogger.logger.record(controllerBean.address, "upgradeSuccess");
                        if (type == 0) {
                            controllerBean.dv = newVersion;
                            persistFirmwareInfo();
                            notifyDisconnect2();
                        } else if (type == 1) {
                            controllerBean.mv = newVersion;
                        }
                        updateFirmwareInfo();
                        OtaReporter.getInstance().reportSuccess(controllerBean.devId, controllerBean.productId, totalSize, newVersion);
                        otaHelper = null;
                    }
                }).build();
        otaHelper.start();
    }

    /**
     * Passes a non-blank loginKey to connectHelper, records the address-to-devId mapping and
     * resets connect status for the new bean.
     */
    @Override
    public void setControllerBean(ControllerBean bean) {
        super.setControllerBean(bean);
        if (StringUtils.isNotBlank(controllerBean.loginKey)) {
            connectHelper.setLoginKey(controllerBean.loginKey);
        }
        deviceRecorder.saveDevice(controllerBean.address, controllerBean.devId);
        connectStatus.reset();
    }

    /**
     * Looks up the text for the code and takes the full disconnect-and-notify path.
     */
    private void notifyConfigStatus(int code) {
        notifyErrorPrint(code, DeviceCloudService.getMessage(code));
    }

    /**
     * Main failure path: drops the link, removes a device left half-activated when unbindPending
     * is set, then notifies listeners through notifyConfigError.
     */
    private void notifyErrorPrint(int code, String msg) {
        L.i(TAG, "onErrorPrint() called with: code = [" + code + "],msg = [" + msg + "], disconnect address = " + controllerBean.address);
        connectHelper.disconnect();
        unbindDevice();
        notifyConfigError(code, msg);
    }

    /**
     * The flag is cleared before the request, so repeated failures start the cloud removal only
     * once; its result is only logged.
     */
    private void unbindDevice() {
        if (unbindPending) {
            unbindPending = false;
            ModuleBusiness.INSTANCE.removeDevice(controllerBean.devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.d(TAG, "unbind onError() called with: code = [" + code + "], error = [" + error + "]");
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "unbind onSuccess: ");
                }
            });
        }
    }

    /**
     * For 205205 the value stored under the uuid is blanked before the usual error path runs.
     */
    @Override
    public void onErrorCode(int code, String msg) {
        if (205205 == code) {
            DataKV.INSTANCE.saveV(controllerBean.uuid, "");
        }
        notifyErrorPrint(code, msg);
    }

    @Override
    public void onError(int code, String msg) {
        notifyErrorPrint(code, msg);
    }

    /**
     * Cancels the timeout and records a failure statistic: config during activation, connect
     * otherwise, none during pre-connect. Status is then cleared and both listener sets are
     * notified. In a direct attempt the reported code becomes 206, so a 113 from stopActivator
     * reaches listeners as 206 with the original message. configError is then set to null so it
     * goes with one report only.
     */
    private void notifyConfigError(int code, String msg) {
        L.e(TAG, "notifyConfigError  code = " + code + ", msg = " + msg + ", listener size = " + connectListeners.size());
        handler.removeMessages(111);
        logDebug("onErrorPrint() called with: code = [" + code + "], disconnect address = " + controllerBean.address);
        if (connectStatus.isActivating()) {
            BleConfigStatHelper.INSTANCE.configStatFail(controllerBean.uuid,controllerBean.productId,code,msg);
        } else if (!connectStatus.isPreConnecting()) {
            BleConnectStatHelper.INSTANCE.connectStatFail(controllerBean.uuid, controllerBean.productId, code, msg);
        }
        connectStatus.clearStatus();
        if (controllerBean.directly) {
            controllerBean.directly = false;
            code = 206;
            logDebug("onErrorPrint() CONNECT_DIRECTLY_ERROR  raw msg = [" + msg + "], disconnect address = " + controllerBean.address);
        }

        synchronized (configListeners) {
            List<ConfigListener> configListenerTemp = new ArrayList(configListeners);
            for (ConfigListener listener : configListenerTemp) {
                listener.onConfigError(code, msg,configError);
            }
            configListenerTemp.clear();
        }

        synchronized (connectListeners) {
            List<ConnectListener> connectListenerTemp = new ArrayList(connectListeners);
            for (ConnectListener listener : connectListenerTemp) {
                listener.onConnectError(controllerBean.devId, controllerBean.uuid, controllerBean.devName, controllerBean.isForce,code, msg,configError);
            }
            connectListenerTemp.clear();
        }
        configError = null;
    }

    /**
     * Ignores null and already registered listeners; the status and config variants below follow
     * the same rule, and removal ignores unknown listeners.
     */
    @Override
    public void addConnectListener(ConnectListener listener) {
        if (listener != null && !connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
    }

    @Override
    public synchronized void addConfigListener(ConfigListener configListener) {
        if (configListener != null && !configListeners.contains(configListener)) {
            configListeners.add(configListener);
        }
    }

    @Override
    public void removeConfigListener(ConfigListener configListener) {
        if (configListener != null && configListeners.contains(configListener)) {
            configListeners.remove(configListener);
        }
    }

    @Override
    public synchronized void addStatusListener(StatusListener statusListener) {
        if (statusListener != null && !statusListeners.contains(statusListener)) {
            statusListeners.add(statusListener);
        }
    }

    @Override
    public void removeStatusListener(StatusListener statusListener) {
        if (statusListener != null && statusListeners.contains(statusListener)) {
            statusListeners.remove(statusListener);
        }
    }

    /**
     * Skips empty text and the empty JSON object "{}"; other text is dispatched under devId.
     */
    private void notifyDevData(String devData) {
        if (!TextUtils.isEmpty(devData) && !TextUtils.equals(devData, "{}")) {
            DevDataDispatcher.dispatch(controllerBean.devId, devData);
        }
    }

    /**
     * Activates devId in the cloud with the auth key and versions. On NOT_EXISTS or
     * DEVICE_HAS_RESET_FACTORY while oldDevId is set, oldDevId is blanked and registerDevice runs
     * again, which then registers by uuid; any other failure ends with 105. A success that carries
     * an error code fills configError and ends with 124 or 114, as in getAuthKey.
     */
    private void activate(final boolean needBeaconKey,final boolean forceBind) {
        L.i(TAG, "active() called mVirtualDevId = " + controllerBean.devId
                + ",productId = " + controllerBean.productId);
        configError = null;
        dpReportService.activate(controllerBean.newAuthKey, controllerBean.devId, controllerBean.authKey, controllerBean.productId, controllerBean.pv, controllerBean.dv, controllerBean.mv, controllerBean.isShare, forceBind, new Business.ResultListener<BLEActiveBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String s) {
                L.e(TAG, "error code = " + businessResponse.getErrorCode() + "msg = " + businessResponse.getErrorMsg());
                logDebug("[active]error msg " + businessResponse.getErrorMsg());
                if (TextUtils.equals(businessResponse.getErrorCode(), "NOT_EXISTS")
                        || TextUtils.equals(businessResponse.getErrorCode(), "DEVICE_HAS_RESET_FACTORY")) {
                    if (!TextUtils.isEmpty(controllerBean.oldDevId)) {
                        controllerBean.oldDevId = "";
                        registerDevice(needBeaconKey,forceBind);
                        return;
                    }
                }
                notifyErrorPrint(105, businessResponse.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String s) {
                L.d(TAG, "activateDevice onSuccess devId:" + bleActiveBean.getDevId());
                if (!isInProgress()) {
                    return;
                }

                if (!TextUtils.isEmpty(bleActiveBean.getErrorCode())) {
                    configError = new ConfigErrorBean();
                    configError.devId = TextUtils.isEmpty(bleActiveBean.getDevId()) ? controllerBean.uuid : bleActiveBean.getDevId();
                    configError.errorCode = bleActiveBean.getErrorCode();
                    configError.errorMsg = bleActiveBean.getErrorMsg();
                    configError.iconUrl = bleActiveBean.getIconUrl();
                    configError.name = bleActiveBean.getName();
                    if (TextUtils.equals("GUEST_NOT_SUPPORT_STRONG_BIND", bleActiveBean.getErrorCode())) {
                        notifyConfigStatus(124);
                    } else {
                        notifyConfigStatus(114);
                    }
                } else {
                    // The login key is the first 6 characters of the local key, e.g. "abcdef123"
                    // gives "abcdef"; a local key shorter than 6 characters makes substring throw.
                    String mKey = bleActiveBean.getLocalKey().substring(0, 6);
                    logDebug("[active] active mLoginKey received");
                    controllerBean.loginKey = mKey;
                    // From here until pairing succeeds, any failure through notifyErrorPrint
                    // removes the device from the cloud again.
                    unbindPending = true;
                    ActivateTracker.markActivated(controllerBean.devId);
                    queryDeviceAndNotify(needBeaconKey, bleActiveBean.getBeaconKey());
                }
            }
        });
    }

    /**
     * Chooses the id to activate: a stored oldDevId is copied into devId and reused, and share
     * mode with a beacon key activates the current devId directly. Otherwise the uuid is
     * registered to get a new devId, which is stored before activate runs. A registration failure
     * ends with 103, and a success that arrives after the attempt has ended is ignored.
     */
    private void registerDevice(final boolean needBeaconKey,final boolean forceBind) {
        if (!TextUtils.isEmpty(controllerBean.oldDevId)) {
            controllerBean.devId = controllerBean.oldDevId;
            activate(needBeaconKey,forceBind);
        } else if (controllerBean.isShare && needBeaconKey) {
            activate(true,forceBind);
        } else {
            dpReportService.register(controllerBean.newAuthKey, controllerBean.uuid, controllerBean.authKey, controllerBean.productId, controllerBean.address, new Business.ResultListener<BLERegisterBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String s) {
                    L.e(TAG, "error msg " + businessResponse.getErrorMsg());
                    logDebug("[register]error msg " + businessResponse.getErrorMsg());
                    notifyErrorPrint(103, businessResponse.getErrorCode());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String s) {
                    L.i(TAG, "onSuccess: mVirtualDevId = " + bleRegisterBean.getDevId());
                    logDebug("[register]onSuccess devId =  " + bleRegisterBean.getDevId());
                    if (!isInProgress()) {
                        return;
                    }
                    controllerBean.devId = bleRegisterBean.getDevId();
                    activate(needBeaconKey,forceBind);
                }
            });
        }
    }

}
