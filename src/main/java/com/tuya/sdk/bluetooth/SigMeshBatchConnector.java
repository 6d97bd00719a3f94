/*
 * Connects to one device from a found SIG mesh list, trying candidates in order, then configures
 * MTU and notifications before reporting success. onDeviceListFound starts at index 0.
 * connectDevice arms a 30-second timeout on a main-thread handler and starts a fresh
 * SigMeshConnector. A successful connect runs the MTU step after 500 ms, then the fast-provision
 * notification step after another 1000 ms, whose success cancels the timeout and reports the
 * device. Every failure or timeout goes through retryAfterConnectFail, which moves to the next
 * candidate or reports failure and tears down. resultCallback is nulled after its first report, so
 * it fires at most once.
 */
package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;

import java.util.List;

public class SigMeshBatchConnector implements DeviceSearchCallback, ConnectStatusListener {
    public static final String TAG = "SigMeshBatchConnectModule";
    public NotifyCallback connectCallback;
    public ConnectCallback resultCallback;
    /**
     * retryIndex is incremented before this check, so at most two candidates are tried: after the
     * first failure the index is 1 and the next device is tried, after the second it is 2 and the
     * attempt stops.
     */
    public static final int MAX_RETRY_COUNT = 2;
    /**
     * The timeout covers one candidate and is re-armed for each new device.
     */
    public static final int CONNECT_TIMEOUT_MS = 30000;
    public List<SigMeshSearchDeviceBean> deviceList;
    public int retryIndex = 0;
    public SearchDeviceBean connectedDevice = null;
    public boolean destroyed = false;
    /**
     * Main-looper handler for the timeout and the delayed MTU and notification steps;
     * removeCallbacksAndMessages(null) cancels all of them at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            retryAfterConnectFail("error", "connect timeout");
        }
    };
    public SigMeshConnector connector;

    public SigMeshBatchConnector(NotifyCallback connectCallback, ConnectCallback callback) {
        this.connectCallback = connectCallback;
        this.resultCallback = callback;
    }

    @Override
    public void onDestroy() {
        // After this, resultCallback and connectCallback are null, so later retry or notify paths
        // do nothing.
        this.destroyed = true;
        handler.removeCallbacksAndMessages(null);
        this.resultCallback = null;
        this.connectCallback = null;
        if (connector != null) {
            connector.release();
            connector = null;
        }
    }

    @Override
    public void onDeviceListFound(List<SigMeshSearchDeviceBean> list) {
        // Resets destroyed so an instance can search again, but callbacks already nulled stay
        // null.
        this.destroyed = false;
        this.deviceList = list;
        // A null or empty list fails at once without any connect attempt.
        if (deviceList == null || deviceList.size() == 0) {
            if (resultCallback != null) {
                resultCallback.onFailure("error", "device list is empty");
                resultCallback = null;
            }
            return;
        }
        this.retryIndex = 0;
        connectDevice(deviceList.get(0));
    }

    private void retryAfterConnectFail(String errorCode, String errorMsg) {
        // A null resultCallback means a result was already reported, so a later failure is passed
        // on to connectCallback as a disconnect rather than retried.
        if (resultCallback == null) {
            if (connectCallback != null) {
                connectCallback.onDisconnected();
            }
            return;
        }
        L.d(TAG, new StringBuilder("retryAfterConnectFail() called with: code = [").append(errorCode).append("], msg = [").append(errorMsg).append("]").append("offsetIndex = ").append(retryIndex).toString());
        retryIndex++;
        // Stops when destroyed, when the retry limit is hit, or when the list has no device at the
        // new index.
        if (destroyed || retryIndex >= MAX_RETRY_COUNT || deviceList.size() <= retryIndex) {
            handler.removeCallbacksAndMessages(null);
            if (resultCallback != null) {
                resultCallback.onFailure(errorCode, errorMsg);
                resultCallback = null;
            }
            onDestroy();
            return;
        }
        connectDevice(deviceList.get(retryIndex));
    }

    private void connectDevice(SigMeshSearchDeviceBean searchDeviceBean) {
        // Cancels the previous attempt's timeout and pending steps before arming a new timeout.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(timeoutTask, CONNECT_TIMEOUT_MS);
        // Releasing and replacing the connector makes stale MTU and notification failures fail
        // their attempt != connector check.
        if (connector != null) {
            connector.release();
            connector = null;
        }
        connector = new SigMeshConnector(this);
        connector.setStatusListener(this);
        L.d(TAG, "startConnectDevice:bean  = " + searchDeviceBean.getMacAdress());
        connector.connect(searchDeviceBean);
    }

    @Override
    public void onStep(SearchDeviceBean searchDeviceBean, String stepCode) {
        L.d(TAG, new StringBuilder("onStep() address = [").append(searchDeviceBean.getMacAdress()).append("], stepCode = [").append(stepCode).append("]").toString());
    }

    @Override
    public void onConnectSuccess(SearchDeviceBean searchDeviceBean, boolean isReConnect) {
        L.i(TAG, new StringBuilder("----prepare3----connectDevice: onSuccess = ").append(searchDeviceBean.getMacAdress()).append(", isReConnect = ").append(isReConnect).toString());
        connectedDevice = searchDeviceBean;
        prepareMtu(connectedDevice.getMacAdress());
    }

    @Override
    public void onServerFound(List<BleGattService> list) {
        L.d(TAG, "onServerFound: ");
    }

    @Override
    public void onFail(SearchDeviceBean searchDeviceBean, String errorCode, String errorMsg) {
        L.e(TAG, new StringBuilder("onFail() called with: searchDeviceBean = [").append(searchDeviceBean.getMacAdress()).append("], errorCode = [").append(errorCode).append("], errorMsg = [").append(errorMsg).append("]").toString());
        retryAfterConnectFail(errorCode, errorMsg);
    }

    private void prepareMtu(String mac) {
        // Captures this attempt's connector so failures from a superseded attempt are ignored.
        final SigMeshConnector attempt = connector;
        // Passes 0x205 (decimal 517) to the configurator; on success the reported value is stored
        // in the BleMeshManager singleton and the flow moves on to notifications.
        final MtuConfigurator mtuConfigurator = new MtuConfigurator(mac, 0x205, new MtuConfigurator.MtuCallback() {
            @Override
            public void onSuccess(Integer integer) {
                L.i(TAG, "----prepare4----mtuConfig  mtu = " + integer);
                BleMeshManager.getInstance().setMtu(integer.intValue());
                enableNotifications();
            }

            @Override
            public void onFailure(String s, String s1) {
                if (attempt != connector) {
                    return;
                }
                retryAfterConnectFail(s, s1);
            }
        });
        // Runs through the handler, so a new connectDevice or onDestroy cancels it before it
        // starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mtuConfigurator.start();
            }
        }, 500);
    }

    private void enableNotifications() {
        final SigMeshConnector attempt = connector;
        // onSuccess does nothing; only onEnableSuccess with the fast-provision type completes the
        // connect.
        final NotificationEnabler enabler = new NotificationEnabler(connectedDevice.getMacAdress(), new NotificationEnabler.EnableCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onEnableSuccess(String type) {
                L.i(TAG, "----prepare6----enableNotificationSuccess: type = " + type);
                if (TextUtils.equals(type, NotificationEnabler.TYPE_FAST_PROVISION)) {
                    // Removes the pending timeout so it cannot trigger a retry after success.
                    handler.removeCallbacksAndMessages(null);
                    if (resultCallback != null) {
                        resultCallback.onSuccess(connectedDevice);
                        resultCallback = null;
                    }
                }
            }

            @Override
            public void onNotify(byte[] pdu) {
                L.d(TAG, new StringBuilder("Notify onUnSecretNotify pdu --> ").append(HexUtils2.toHex(pdu, ":")).toString());
                if (connectCallback != null) {
                    connectCallback.onNotify(pdu);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (attempt != connector) {
                    return;
                }
                retryAfterConnectFail(code, msg);
            }
        });
        // The 1000 ms delay after MTU success also goes through the handler, so it is cancelled by
        // a new attempt or teardown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "----prepare5----enableFastProvisionNotification");
                enabler.enableFastProvisionNotification();
            }
        }, 1000);
    }

    /**
     * Receives the final outcome of the whole batch connect, at most once.
     */
    public interface ConnectCallback {
        void onSuccess(SearchDeviceBean searchDeviceBean);

        void onFailure(String code, String msg);
    }

    /**
     * Receives raw notification PDUs and a disconnect signal once a result has been reported.
     */
    public interface NotifyCallback {
        void onNotify(byte[] pdu);

        void onDisconnected();
    }

}
