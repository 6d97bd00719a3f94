/*
 * Configures a device's Wi-Fi over Bluetooth, then authorizes the device and binds it to the
 * user's account. Pressing next sends the Bluetooth device from the launching intent to
 * ConfigHandler. The handler starts network configuration with the SSID and password on screen and
 * arms a 60-second timeout. A successful result starts a timer that posts a poll every 3 seconds,
 * and each poll queries the device's network state by the shared uid through SearchWifiCallback.
 * The steps requestOAuthCode, sendOAuthInfo, bindDevice2 and queryBoundDevices form a chain in
 * which each success starts the next; binding waits until the user names the device in a dialog,
 * and the chain ends by opening SmartHomeOAuthActivity.
 */
package com.dradato.star.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.device.ui.SearchWifiCallback;
import app.ui.dialog.TextInputDialog;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.netconfig.NetworkConfigClient;
import com.quavador.dca.netconfig.link.LinkManager;
import com.quavador.dca.netconfig.link.ble.BleLinkManager;
import com.quavador.dca.netconfig.link.softAp.SoftApLinkManager;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.OAuthManager;
import com.alibaba.fastjson.JSON;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.entity.AppDeviceEntity;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchWifiActivity extends BaseActivity {
    public final NetworkConfigClient networkConfigClient = new NetworkConfigClient();
    /**
     * Forwards each configuration result to the handler as what 1 (CONFIG_NETWORK), with the error
     * code in arg1 and the message in obj, so the result is handled on the handler's thread rather
     * than the SDK's.
     */
    public NetworkConfigClient.NetworkConfigListener configListener = new NetworkConfigClient.NetworkConfigListener() {
        @Override
        public void onNetworkConfigResult(int errorCode, String message) {
            handler.obtainMessage(1, errorCode, 0, message).sendToTarget();
        }
    };

    /**
     * Runs each configuration step as a message on the looper of the thread that created it;
     * initView creates it on the UI thread, so the toasts and loading calls here run there.
     */
    public class ConfigHandler extends Handler {

        static final int CONFIG_BLE = 0;
        static final int GET_DCA_INFO = 2;
        /**
         * Must stay 1, because configListener posts the literal 1 rather than this constant.
         */
        static final int CONFIG_NETWORK = 1;
        static final int CONFIG_SOFT_TIMEOUT = 3;
        public BluetoothDevice bluetoothDevice;
        public Context context;

        public ConfigHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fires 60 seconds after configuration starts unless a result came first, and also
                // drops any result still queued behind it.
                case CONFIG_SOFT_TIMEOUT:
                    SearchWifiActivity.this.dismissLoading();
                    SearchWifiActivity.this.handler.removeMessages(CONFIG_NETWORK);
                    Toast.makeText(context, "配网失败", Toast.LENGTH_SHORT).show();
                    break;
                case CONFIG_BLE:
                    // Without a device in obj nothing is configured; onViewClick only sends this
                    // message when the intent carries a device.
                    if (msg.obj == null) {
                        SearchWifiActivity.this.dismissLoading();
                        Toast.makeText(context, "未选中音箱", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    this.bluetoothDevice = (BluetoothDevice) msg.obj;
                    LinkManager linkManager = null;
                    if (bluetoothDevice == null) {          //ap
                        linkManager = SoftApLinkManager.getInstance(context);
                    } else {                                //ble
                        linkManager = BleLinkManager.getInstance(context);
                    }

                    // Joins the user id and the current time, e.g. user 42 at 1700000000000 ms
                    // gives "42_1700000000000"; every later poll queries by this same value, so it
                    // must be set before configuration starts.
                    SearchWifiActivity.this.uid = AccountManager.getInstance().getUserId() + "_" +
                            String.valueOf(System.currentTimeMillis());
                    SearchWifiActivity.this.networkConfigClient.configNetworkForRemoteDevice(linkManager,
                            bluetoothDevice,
                            SearchWifiActivity.this.tv_wifi.getText().toString().trim(),
                            SearchWifiActivity.this.et_pwd.getText().toString().trim(),
                            SearchWifiActivity.this.uid,
                            SearchWifiActivity.this.configListener);
                    // Armed after the call is issued; cleared by a CONFIG_NETWORK result or by
                    // onDestroy.
                    SearchWifiActivity.this.handler.sendEmptyMessageDelayed(CONFIG_SOFT_TIMEOUT, 60000);
                    break;
                case CONFIG_NETWORK:
                    // Any result ends the wait, so the timeout is cleared first; arg1 of 0 means
                    // success.
                    SearchWifiActivity.this.handler.removeMessages(CONFIG_NETWORK);
                    SearchWifiActivity.this.handler.removeMessages(CONFIG_SOFT_TIMEOUT);
                    if (msg.arg1 == 0) {
                        String connectedMsg = "handleMessage 蓝牙连接成功: " + msg.obj.toString();
                        // stopPolling cancels and nulls the timer and task, and a cancelled Timer
                        // or TimerTask can't be scheduled again, so fresh ones are made here when
                        // needed.
                        if (SearchWifiActivity.this.pollTimer == null) {
                            SearchWifiActivity.this.pollTimer = new Timer();
                        }
                        if (SearchWifiActivity.this.pollTask == null) {
                            SearchWifiActivity.this.pollTask = SearchWifiActivity.this.newPollTask();
                        }
                        // First poll after 3 seconds, then every 3 seconds; each run posts
                        // GET_DCA_INFO back to this handler.
                        SearchWifiActivity.this.pollTimer.schedule(SearchWifiActivity.this.pollTask, 3000, 3000);
                    } else {
                        SearchWifiActivity.this.dismissLoading();
                        Toast.makeText(context, "蓝牙连接失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_DCA_INFO:
                    // pollCount starts at 0 and is reset by stopPolling; polls 1 to 20 query the
                    // state, and the 21st, about 63 seconds after polling began, stops the timer
                    // and reports failure.
                    SearchWifiActivity.this.pollCount++;
                    // give up polling the network state after 20 attempts
                    if (SearchWifiActivity.this.pollCount > 20) {
                        SearchWifiActivity.this.stopPolling();
                        SearchWifiActivity.this.dismissLoading();
                        Toast.makeText(context, "配网失败", Toast.LENGTH_SHORT).show();
                    } else {
                        String uidMsg = "getDeviceNetWork  uid = " + SearchWifiActivity.this.uid;
                        DcaSdk.getDeviceManager().getDeviceNetWork(SearchWifiActivity.this.uid,
                                new SearchWifiCallback(SearchWifiActivity.this));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public ConfigHandler handler;
    /**
     * Created eagerly here and again on demand in CONFIG_NETWORK; stopPolling cancels and nulls
     * both this and pollTask.
     */
    public Timer pollTimer = new Timer();
    public int pollCount = 0;
    /**
     * The task only reads handler when it runs, and it is scheduled only after initView has
     * assigned handler.
     */
    public TimerTask pollTask = newPollTask();

    @BindView(R2.id.tv_wifi2)
    public TextView tv_wifi;
    @BindView(R2.id.et_wifi_pwd)
    public EditText et_pwd;
    /**
     * Set once per configuration attempt in CONFIG_BLE and read by each poll.
     */
    public String uid;
    public DeviceNetState netState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_configdevice;
    }

    @Override
    public void initView() {
        setTitleText("连接设备");
        initBackButton();
        // Created here so that it is bound to the UI thread's looper.
        handler = new ConfigHandler(this);
    }

    /**
     * The SSID shown here is what configuration sends as the network name; with no network or an
     * empty SSID the field keeps its old text and a toast asks the user to connect.
     */
    public void refreshWifiName() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            String wifiSSID = WiFiUtil.getCurrentSSID(activity);
            if (!TextUtils.isEmpty(wifiSSID)) {
                tv_wifi.setText(wifiSSID);
                return;
            }
        }
        showToast("请连接wifi");
    }

    /**
     * Requests an auth code for the client id in netState, which must already be set, and hands
     * the code with the freshly generated verifier to sendOAuthInfo; deviceAuth must receive this
     * same verifier. With an empty client id no request is made and loading stays shown.
     */
    public void requestOAuthCode() {
        String codeVerifier = OAuthManager.getInstance().genCodeVerifier();
        String clientId = !TextUtils.isEmpty(netState.getClientId()) ? netState.getClientId() : "";
        String clientMsg = "getOAuth getCurrentUserId : " + AccountManager.getInstance().getUserId()
                + " , clientId = " + clientId;
        if (!TextUtils.isEmpty(clientId)) {
            DcaSdk.getDeviceManager().getDcaAuthCode(clientId, codeVerifier,
                    new Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            DcaAuthCodeResult codeResult = (DcaAuthCodeResult) result;
                            if (codeResult != null) {
                                String successMsg = "onSuccess: " + codeResult.toString();
                                sendOAuthInfo(codeResult.getCode(), codeVerifier);
                            }
                        }

                        @Override
                        public void onFailure(int code, String err) {
                            dismissLoading();
                            showToast("获取授权码失败");
                        }
                    });
        }
    }

    /**
     * Lists the account's devices after binding and opens SmartHomeOAuthActivity with the product
     * id of the first entry; only that entry is read.
     */
    public void queryBoundDevices() {
        DcaSdk.getDeviceManager().queryDevices(new Callback() {
            @Override
            public void onSuccess(Object result) {
                List<DeviceBean> deviceBeans = (List<DeviceBean>) result;
                String devicesMsg = "queryDevices deviceBeans = " + deviceBeans.get(0).getProductId();
                Toast.makeText(SearchWifiActivity.this, "绑定成功！！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(SearchWifiActivity.this, SmartHomeOAuthActivity.class);
                intent.putExtra("productId", deviceBeans.get(0).getProductId());
                AppUtils.startActivity(SearchWifiActivity.this, intent, 0, false);
            }

            @Override
            public void onFailure(int code, String err) {
                showToast("查询设备失败");
            }
        });
    }

    /**
     * Each part is checked for null first, so a second call changes nothing more; pollCount goes
     * back to 0 for the next attempt.
     */
    public final void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        pollCount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshWifiName();
    }

    @Override
    public void onDestroy() {
        // Stops polling and drops queued messages so no poll, timeout or toast runs after the
        // activity is gone.
        stopPolling();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each run only posts GET_DCA_INFO, which moves the work from the timer thread to the
     * handler's thread.
     */
    private TimerTask newPollTask() {
        return new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(ConfigHandler.GET_DCA_INFO);
            }
        };
    }

    @OnClick({R2.id.btn_next2,
            R2.id.tv_wifi_cs})
    public void onViewClick(View v) {
        // Requires a BluetoothDevice in the "data" extra; without one the click does nothing and
        // no loading is shown.
        if (v.getId() == R.id.btn_next2) {
            if (getIntent() != null && getIntent().getParcelableExtra("data") != null) {
                showLoading();
                BluetoothDevice bluetoothDevice = getIntent().getParcelableExtra("data");
                handler.obtainMessage(ConfigHandler.CONFIG_BLE, bluetoothDevice).sendToTarget();
            }
        } else if (v.getId() == R.id.tv_wifi_cs) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /**
     * Authorizes the device with the code and verifier from requestOAuthCode. On success polling
     * ends and a dialog asks for a name; confirming a non-empty name builds the DeviceBean and
     * binds it, while an empty name binds nothing.
     */
    public void sendOAuthInfo(String authCode, String codeVerifier) {
        DcaSdk.getDeviceManager().deviceAuth(false, authCode, codeVerifier, new Callback2() {
            @Override
            public void onSuccess() {
                SearchWifiActivity.this.stopPolling();
                dismissLoading();
                TextInputDialog dialog = new TextInputDialog(SearchWifiActivity.this);
                dialog.setContentText("连接成功");
                dialog.setHint("请输入设备名称");
                dialog.showCancelButton(false);
                dialog.setOnclickListener(new TextInputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(View view, String content) {
                        if (!TextUtils.isEmpty(content)) {
                            String currentDeviceId = DcaSdk.getCurrentDeviceId();
                            DeviceBean deviceBean = new DeviceBean();
                            // The device name holds the current device id, while the user's text
                            // goes into the alias.
                            deviceBean.setDeviceName(currentDeviceId);
                            deviceBean.setProductId(netState.getProductId());
                            deviceBean.setDeviceAlias(content);
                            deviceBean.setDeviceType("通用");
                            AppDeviceEntity.DeviceSecondTypeBOsBean standardType =
                                    (AppDeviceEntity.DeviceSecondTypeBOsBean) getIntent().getSerializableExtra("device");
                            // The "device" extra is optional; when present, its image, name, id
                            // and type fill a standard type record, and the type serves as both
                            // product type and product type code.
                            if (standardType != null) {
                                StandardDeviceTypeBean typeBean = new StandardDeviceTypeBean();
                                typeBean.setImage(standardType.image);
                                typeBean.setDeviceName(standardType.name);
                                typeBean.setCompany("未设置");
                                typeBean.setAppId("" + standardType.id);
                                typeBean.setProductType(standardType.deviceType);
                                typeBean.setProductTypeCode(standardType.deviceType);
                                deviceBean.setStandardDeviceTypeBean(typeBean);
                            }
                            bindDevice2(deviceBean);
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onFailure(int code, String err) {
                dismissLoading();
                showToast("设备授权失败");
            }
        });
    }

    /**
     * On success it continues to queryBoundDevices; on failure it dismisses loading and shows a
     * toast.
     */
    public void bindDevice2(DeviceBean bean) {
        String json = JSON.toJSONString(bean);
        String getBeanMsg = json + "bindDevice  deviceBean = " + bean.toString();
        DcaSdk.getDeviceManager().bindDevice(bean, new Callback2() {
            @Override
            public void onSuccess() {
                queryBoundDevices();
            }

            @Override
            public void onFailure(int code, String err) {
                dismissLoading();
                showToast("绑定失败");
            }
        });
    }
}
