/*
 * Shows and toggles one air purifier, identified by the "intent_gwid" extra. DeviceGateway reports
 * results through onItemBound: type 1 carries a DeviceBean, and type 2 means a publish finished.
 * After a type 2 result, a re-query 500 ms later returns as type 1 and redraws the screen. dp "1"
 * is the Boolean power state that drives the icon and the endless rotation, and dp "2" is shown as
 * text. The handler holds that delayed re-query, and onDestroy clears it.
 */
package com.dradato.star.device.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;

import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.CommonDeviceSetting;
import com.tuya.smart.sdk.bean.DeviceBean;

public class AirCleanerActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.iv_circle)
    public ImageView iv_circle;

    @BindView(R.id.tv_num)
    public TextView tv_num;

    public String gwId;
    public DeviceBean device;

    public DeviceGateway presenter;

    public ObjectAnimator rotateAnimator;
    public Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aircleaner;
    }

    @Override
    public void initView() {
        setTitleText("空气净化器");
        initBackButton();
        setTopImage(R.mipmap.ic_device_qihuajingh);

        // handler is created only when there is an intent. Case 2 checks it for null before
        // posting the refresh.
        if (getIntent() != null) {
            handler = new Handler();
            gwId = getIntent().getStringExtra("intent_gwid");
        }

        // Without an id no presenter is created and device stays null, so every button click
        // returns early.
        if(!TextUtils.isEmpty(gwId)){
            showLoading();
            presenter = new DeviceGateway(this);
            // Request code 1 makes the result arrive in onItemBound case 1.
            presenter.queryDeviceInfo(gwId, 1);
        }

    }

    @OnClick({R.id.btn_settings, R.id.btn_switch})
    public void onViewClick(View view) {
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
                showLoading();
                // dp "1" must be present as a Boolean. The command sends its opposite, so true
                // sends false, and the result comes back as type 2.
                if (((Boolean) device.dps.get("1"))) {
                    presenter.publishDp(device, "1", false, 2);
                } else {
                    presenter.publishDp(device, "1", true, 2);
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
                dismissLoading();
                device = (DeviceBean) result;
                // On means a highlighted icon that rotates. Off means the plain icon with any
                // running rotation cancelled.
                if ((Boolean) device.dps.get("1")) {
                    iv_circle.setImageResource(R.mipmap.ic_device_qihuajing_n);
                    setImgRotation(iv_circle);
                } else {
                    iv_circle.setImageResource(R.mipmap.ic_device_qihuajing);
                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                    }
                }

                // dp "2" is shown through toString(), so any value type is displayed as it is.
                tv_num.setText(device.dps.get("2").toString());
                break;
            case 2:
                dismissLoading();

                showToast("操作成功");
                // handler is null once onDestroy has run, or if it was never created. Breaking
                // here avoids posting the refresh on a destroyed screen.
                if (handler == null) {
                    break;
                }
                // Refreshes the device state 500 ms after the command. The reply comes back as
                // case 1 and redraws the icon, the animation and the number.
                handler.postDelayed(new Runnable() {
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
    public void onItemRemoved(int type) {
        // Only hides the loading indicator. The shown state is not changed.
        dismissLoading();
    }

    @Override
    public void onItemInserted(int type) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending re-query so that it cannot run after the screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }

    }

    public void setImgRotation(View view) {
        // Cancels the previous animator, so that repeated "on" results do not stack several
        // rotations on the same view.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        // Rotates from 0 to 360 degrees every 3000 ms. A repeat count of -1
        // (ObjectAnimator.INFINITE) keeps it going, and the linear interpolator keeps the speed
        // constant.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360).setDuration(3000);
        rotateAnimator.setRepeatCount(-1);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimator.setInterpolator(lir);
        rotateAnimator.start();
    }

}
