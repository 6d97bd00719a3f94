/*
 * Shows a sensor device's temperature, humidity and battery level, read once from its data points
 * when the gateway returns the device. initView takes the id from the "intent_gwid" extra and
 * queries with request code 1. onItemBound case 1 fills in the title and the three values. The
 * settings button opens CommonDeviceSetting for the loaded device. Nothing refreshes the values
 * after that first answer.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.CommonDeviceSetting;
import com.dradato.star.widget.BatteryView;
import com.tuya.smart.sdk.bean.DeviceBean;

import common.util.AppUtils;

public class WSDCGActivity extends BaseActivity implements AdapterCallback {

    public DeviceGateway deviceControl;

    public DeviceBean device;

    public String gwId;

    @BindView(R.id.tv_wendu)
    public TextView tv_wendu;

    @BindView(R.id.tv_shidu)
    public TextView tv_shidu;

    @BindView(R.id.batteryView)
    public BatteryView batteryView;

    @BindView(R.id.tv_num)
    public TextView tv_num;

    @Override
    public void initView() {
        initBackButton();
        setTopImage(R.mipmap.device_top_sensor);
        if (getIntent() != null) {
            gwId = getIntent().getStringExtra("intent_gwid");
        }
        if (!TextUtils.isEmpty(gwId)) {
            showLoading();
            deviceControl = new DeviceGateway(this);
            // Request code 1 routes the answer to case 1 of onItemBound.
            deviceControl.queryDeviceInfo(gwId, 1);
        }
    }

    @Override
    public void onItemInserted(int requestCode) {

    }

    @Override
    public void onItemBound(Object data, int requestCode) {
        switch (requestCode) {
            case 1:
                dismissLoading();
                device = (DeviceBean) data;
                setTitleText(device.name);
                // Points 103 and 101 are shown as read, with a unit appended; a missing point
                // concatenates as the text "null".
                tv_wendu.setText(device.dps.get("103")+"℃");
                tv_shidu.setText(device.dps.get("101")+"%");
                batteryView.setColor(Color.parseColor("#FF707070"));

                // Point 102 must hold an Integer, because the cast unboxes it. A missing value
                // throws NullPointerException. For example, 76 sets the battery drawing to 76 and
                // the text to "76%".
                int percent = (Integer)device.dps.get("102");
                batteryView.setPower(percent);
                tv_num.setText(percent+"%");
                break;
            case 2:

                break;
        }
    }

    /**
     * Only hides the loading indicator.
     */
    @Override
    public void onItemRemoved(int requestCode) {
        dismissLoading();
    }

    /**
     * Clicks are ignored until the device has loaded, because the extra is taken from
     * device.devId.
     */
    @OnClick({R.id.btn_settings})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.btn_settings:
                if (device == null) {
                    break;
                }
                Intent intent = new Intent(this, CommonDeviceSetting.class);
                intent.putExtra("intent_gwid", device.devId);
                AppUtils.startActivity(WSDCGActivity.this, intent, 0, false);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wsdcg;
    }

}
