/*
 * Shows and controls an aromatherapy lamp through three data points: "1" is the Boolean power
 * state, "101" is a mode where "2" differs from every other value, and "102" is a mode where "3"
 * differs from every other value. DeviceGateway loads the device as type 1 and reports finished
 * publishes as type 2, and each type 2 result schedules a reload on opHandler 500 ms later. From
 * the second type 1 result onward, a Tuya device listener applies pushed dp changes after a 500 ms
 * debounce on dpHandler. onDestroy unregisters that listener and clears both handlers.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;

import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.CommonDeviceSetting;
import com.dradato.star.device.DeviceTimeActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class AromatherapyLampActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.iv_switch)
    public ImageView iv_switch;
    @BindView(R.id.tv_switch)
    public TextView tv_switch;
    @BindView(R.id.iv_pw)
    public ImageView iv_pw;
    @BindView(R.id.iv_hxd)
    public ImageView iv_hxd;

    public String gwId;
    public DeviceBean device;
    public DeviceGateway presenter;

    public Handler dpHandler;
    public Handler opHandler;

    public ITuyaDevice tuyaDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aromatherapylamp;
    }

    @Override
    public void initView() {
        initBackButton();
        setTopImage(R.mipmap.ic_device_xzd);

        if (getIntent() != null) {
            gwId = getIntent().getStringExtra("intent_gwid");
        }

        // Both handlers are created whether or not an id exists, so onDestroy can use dpHandler
        // without a null check. The two handlers are kept separate so that debouncing on dpHandler
        // never cancels a pending reload on opHandler.
        dpHandler = new Handler();
        opHandler = new Handler();

        // Without an id nothing is loaded, so device stays null and every button returns early.
        if(!TextUtils.isEmpty(gwId)){
            presenter = new DeviceGateway(this);
            presenter.queryDeviceInfo(gwId, 1);
        }

    }

    /**
     * Stays false until the first type 1 result has been handled. It gates listener registration
     * in case 1.
     */
    public boolean loaded = false;

    @OnClick({R.id.btn_settings, R.id.btn_switch, R.id.btn_timer, R.id.btn_powerMode, R.id.btn_hxdMode})
    public void onViewClick(View view) {
        // Settings, timer and both mode buttons read device, so they wait for a completed load.
        if (device == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_settings:
                Intent intent_Settings = new Intent(this, CommonDeviceSetting.class);
                intent_Settings.putExtra("intent_gwid", device.devId);
                AppUtils.startActivity(this, intent_Settings, 0, false);
                break;
            case R.id.btn_switch:
                // The spinner is hidden again when case 2 arrives, or by togglePower if it returns
                // early.
                showLoading();
                togglePower();
                break;
            case R.id.btn_timer:
                Intent intent_Timer = new Intent(this, DeviceTimeActivity.class);
                intent_Timer.putExtra("intent_gwid", device.devId);
                AppUtils.startActivity(this, intent_Timer, 0, false);
                break;
            case R.id.btn_powerMode:
                // "2" switches to "1". Any other value, including "3" or a missing value, switches
                // to "2". TextUtils.equals treats null as not equal.
                if (TextUtils.equals((String) device.dps.get("101"), "2")) {
                    presenter.publishDp(device, "101", "1", 2);
                } else {
                    presenter.publishDp(device, "101", "2", 2);
                }
                break;
            case R.id.btn_hxdMode:
                // "3" switches to "1", and any other value switches to "3".
                if (TextUtils.equals((String) device.dps.get("102"), "3")) {
                    presenter.publishDp(device, "102", "1", 2);
                } else {
                    presenter.publishDp(device, "102", "3", 2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemBound(Object result, int type) {
        switch (type) {
            case 1:
                device = (DeviceBean) result;
                new StringBuilder("DeviceBean:").append(JSON.toJSONString(device)).toString();

                // When dps is null the title and icons are left as they are, but the steps below
                // still run and loaded still becomes true.
                if (device.dps != null) {
                    setTitleText(device.name);

                    // dp "1" must be present as a Boolean.
                    if ((Boolean) device.dps.get("1")) {
                        setPowerOnUi();
                    } else {
                        setPowerOffUi();
                    }

                    // The same rule applies as for a pushed update: only "2" shows the svg icon,
                    // and every other value, including null, shows the gj icon.
                    if (TextUtils.equals((String) device.dps.get("101"), "2")) {
                        iv_pw.setImageResource(R.mipmap.ic_aromatherapylamp_svg);
                    } else {
                        iv_pw.setImageResource(R.mipmap.ic_aromatherapylamp_gj);
                    }

                    if (TextUtils.equals((String) device.dps.get("102"), "3")) {
                        iv_hxd.setImageResource(R.mipmap.ic_airhumidifier_high);
                    } else {
                        iv_hxd.setImageResource(R.mipmap.ic_airhumidifier_low);
                    }
                }

                // Trace: the first load has loaded false, so no listener is registered and loaded
                // becomes true. A tap leads to case 2, then a reload 500 ms later, and that case 1
                // finds loaded true and registers the listener.
                if (loaded) {
                    if (tuyaDevice != null) {
                        // The old listener is unregistered before the instance is replaced, so at
                        // most one listener stays active across reloads.
                        tuyaDevice.unRegisterDevListener();
                    }
                    tuyaDevice = TuyaHomeSdk.newDeviceInstance(gwId);
                    //监听设备的 dp 变化并刷新界面
                    tuyaDevice.registerDevListener(new IDevListener() {
                        @Override
                        public void onDpUpdate(String devId, final String data) {
                            new StringBuilder().append("onDpUpdate:").append(data).toString();

                            // Only the last push within 500 ms is applied. For example, pushes at
                            // 0 ms and 100 ms cause a single UI update at 600 ms for the second
                            // push.
                            dpHandler.removeCallbacksAndMessages(null);
                            dpHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Matching uses exact strings, so only single-key payloads in
                                    // exactly this form change the UI. A payload with two keys or
                                    // different spacing matches no branch and is ignored.
                                    if (TextUtils.equals("{\"1\":true}", data)) {
                                        setPowerOnUi();
                                    } else if (TextUtils.equals("{\"1\":false}", data)) {
                                        setPowerOffUi();
                                    } else if (TextUtils.equals("{\"101\":\"2\"}", data)) {
                                        iv_pw.setImageResource(R.mipmap.ic_aromatherapylamp_svg);
                                    } else if (TextUtils.equals("{\"101\":\"1\"}", data) || TextUtils.equals("{\"101\":\"3\"}", data)) {
                                        iv_pw.setImageResource(R.mipmap.ic_aromatherapylamp_gj);
                                    } else if (TextUtils.equals("{\"102\":\"1\"}", data) || TextUtils.equals("{\"102\":\"2\"}", data)) {
                                        iv_hxd.setImageResource(R.mipmap.ic_airhumidifier_low);
                                    } else if (TextUtils.equals("{\"102\":\"3\"}", data)) {
                                        iv_hxd.setImageResource(R.mipmap.ic_airhumidifier_high);
                                    }
                                }
                            }, 500);

                        }

                        @Override
                        public void onRemoved(String devId) {

                        }

                        @Override
                        public void onStatusChanged(String devId, boolean online) {

                        }

                        @Override
                        public void onNetworkStatusChanged(String devId, boolean status) {

                        }

                        @Override
                        public void onDevInfoUpdate(String devId) {

                        }
                    });
                }

                // loaded is set after every type 1 result, so every later load re-registers the
                // listener.
                loaded = true;

                break;
            case 2:
                dismissLoading();
                showToast("操作成功");
                // Reloads 500 ms after a finished command. The reply comes back as case 1, which
                // redraws the icons and refreshes the listener.
                opHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.queryDeviceInfo(gwId, 1);
                    }
                }, 500);

                break;
            default:
                break;
        }
    }


    @Override
    public void onItemInserted(int type) {

    }

    @Override
    public void onItemRemoved(int type) {
        // Only hides the loading indicator. The shown state is not changed.
        dismissLoading();
    }

    //True:Power on  false:power off
    public void togglePower() {
        // Covers direct calls. When called from onViewClick, device has already been checked for
        // null.
        if (device == null) {
            dismissLoading();
            return;
        }
        // Sends the opposite of the current power state, and the result comes back as type 2.
        if (((Boolean) device.dps.get("1"))) {
            presenter.publishDp(device, "1", false, 2);
        } else {
            presenter.publishDp(device, "1", true, 2);
        }
    }

    public void setPowerOffUi() {
        iv_switch.setImageResource(R.mipmap.ic_device_switch);
        // Off uses a fixed opaque colour parsed from an ARGB string. On uses the R.color.text_hk
        // resource through Context.getColor, which needs API 23.
        tv_switch.setTextColor(Color.parseColor("#ffb5b5b6"));
    }

    public void setPowerOnUi() {
        iv_switch.setImageResource(R.mipmap.ic_device_switch_n);
        tv_switch.setTextColor(getColor(R.color.text_hk));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the dp listener so that pushes no longer reach this destroyed screen.
        if (tuyaDevice != null) {
            tuyaDevice.unRegisterDevListener();
        }

        // Clears any pending debounced UI update. opHandler is also set to null after its queue is
        // cleared.
        dpHandler.removeCallbacksAndMessages(null);
        if (opHandler != null) {
            opHandler.removeCallbacksAndMessages(null);
            opHandler = null;
        }

    }

}
