/*
 * Shows a water-leak sensor: its name, battery level and whether water is currently detected,
 * raising a dialog when water is reported. initView queries the id from the "intent_gwid" extra
 * with request code 1. onItemBound case 1 fills in the battery, registers a Tuya device listener
 * for live data-point updates, and then requests the operation log with request code 2. The
 * listener stays registered until onDestroy removes it.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;
import app.ui.dialog.SimpleActionDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.CommonDeviceSetting;
import com.dradato.star.widget.BatteryView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import common.util.AppUtils;
import common.text.DcaLogger;

public class WaterSensorActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_time)
    public TextView tv_time;

    /**
     * Opens CommonDeviceSetting for the loaded device when the settings id is clicked; before the
     * device loads, the click does nothing.
     */
    @OnClick({R.id.btn_settings, R.id.tv_more})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings:
                if (device == null) {
                    break;
                }
                Intent intent = new Intent(this, CommonDeviceSetting.class);
                intent.putExtra("intent_gwid", device.devId);
                AppUtils.startActivity(WaterSensorActivity.this, intent, 0, false);
                break;
        }
    }

    @BindView(R.id.batteryView)
    public BatteryView batteryView;

    @BindView(R.id.tv_num)
    public TextView tv_num;

    public String gwId;
    public DeviceGateway deviceControl;
    /**
     * Created in onItemBound rather than initView, and released in onDestroy.
     */
    public ITuyaDevice tuyaDevice;

    @BindView(R.id.water_warn)
    public SwitchCompat water_warn;

    @BindView(R.id.batter_warn)
    public SwitchCompat batter_warn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_sensor;
    }

    @Override
    public void initView() {
        initBackButton();
        setTopImage(R.mipmap.device_top_sensor);
        if (getIntent() != null) {
            gwId = getIntent().getStringExtra("intent_gwid");
            // Without an id no query is made, so the screen keeps its layout defaults.
            if (!TextUtils.isEmpty(gwId)) {
                showLoading();
                deviceControl = new DeviceGateway(this);
                deviceControl.queryDeviceInfo(gwId, 1);

            }
        }
    }

    public DeviceBean device;

    @Override
    public void onItemInserted(int requestCode) {

    }

    @Override
    public void onItemBound(Object data, int requestCode) {
        switch (requestCode) {
            case 1:

                device = (DeviceBean) data;
                setTitleText(device.name);
                dismissLoading();
                // The battery is shown only when point 4 is present, and it must then hold an
                // Integer; for example, 58 gives "58%".
                if (device.dps.get("4") != null) {
                    int percent = (Integer) device.dps.get("4");
                    batteryView.setColor(Color.parseColor("#FF707070"));
                    batteryView.setPower(percent);
                    tv_num.setText(percent + "%");
                }
                DcaLogger.builder("commonsw:").append(JSON.toJSONString(device.dps)).toString();
                DcaLogger.builder("commonsw:").append(JSON.toJSONString(device.getSchemaMap())).toString();
                // Opens a live handle on the same device id so that point changes pushed after
                // this query reach the screen.
                tuyaDevice = TuyaHomeSdk.newDeviceInstance(gwId);
                // The update text is matched by substring, not parsed. {"1":"1"} sets the water
                // text and raises the alarm, {"1":"0"} resets the text, and {"4":57} changes
                // nothing.
                tuyaDevice.registerDevListener(new IDevListener() {
                    @Override
                    public void onDpUpdate(String s, String s1) {
                        DcaLogger.builder("onDpUpdate:").append(s1).toString();
                        // DP 1 reporting "1" means water was detected
                        if (s1.contains("\"1\":\"1\"")) {
                            tv_name.setText("当前检测到积水");
                            // One dialog is created lazily and reused, and the isShowing check
                            // keeps repeated alarms from stacking.
                            if (alarmDialog == null) {
                                alarmDialog = new SimpleActionDialog(WaterSensorActivity.this);
                            }
                            if (!alarmDialog.isShowing()) alarmDialog.show();
                        } else if (s1.contains("\"1\":")) {
                            // Any other value of DP 1 resets the text; updates that only concern
                            // other points leave it.
                            tv_name.setText("当前没有检测到积水");
                        }
                    }

                    @Override
                    public void onRemoved(String s) {

                    }

                    @Override
                    public void onStatusChanged(String s, boolean b) {

                    }

                    @Override
                    public void onNetworkStatusChanged(String s, boolean b) {

                    }

                    @Override
                    public void onDevInfoUpdate(String s) {

                    }
                });


                // Requested after the listener is set; its reply arrives as case 2 of onItemBound.
                deviceControl.queryOperateLog(gwId, "1,2", "0", 2);
                break;
            case 2:
                JSON.toJSONString(data);
                break;
        }
    }

    public SimpleActionDialog alarmDialog;

    @Override
    public void onItemRemoved(int requestCode) {
        dismissLoading();
    }

    /**
     * Unregisters the listener so updates stop reaching this activity's views; tuyaDevice is null
     * if the device never loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tuyaDevice != null) {
            tuyaDevice.unRegisterDevListener();
        }
    }

}
