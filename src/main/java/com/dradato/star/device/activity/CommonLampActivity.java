/*
 * Shows and toggles the power state of one lamp. The device is fetched by gateway id with request
 * code 1, and datapoint "1" decides which switch image and label appear. Tapping the switch
 * publishes the opposite value with code 2. After a successful publish, a Handler re-queries the
 * device 500 ms later so the switch redraws from fresh data.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.gateway.DeviceGateway;
import app.network.AdapterCallback;

import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.R2;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.CommonDeviceSetting;
import com.dradato.star.device.DeviceTimeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CommonLampActivity extends BaseActivity implements AdapterCallback {
    @BindView(R2.id.iv )            public ImageView       iv;
    @BindView(R2.id.tv_switch )     public TextView        tv_switch;
    /**
     * Created only when an Intent is present and used solely for the delayed re-query; onDestroy
     * clears and nulls it.
     */
    public Handler handler;

    public DeviceGateway presenter;

    public String gwId;
    public DeviceBean deviceBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_lamp;
    }

    @Override
    public void initView() {
        initBackButton();
        setTopImage(R.mipmap.icon_top_lamp);

        if( getIntent()!=null ){
            handler = new Handler();
            gwId = getIntent().getStringExtra("intent_gwid");

            if( !TextUtils.isEmpty(gwId) ){
                showLoading();
                presenter = new DeviceGateway(this);
                presenter.queryDeviceInfo(gwId, 1);
            }
        }
    }

    @Override
    public void onItemInserted(int i) {

    }

    @Override
    public void onItemBound(Object o, int i) {
        switch (i){
            case 1:
                dismissLoading();
                deviceBean = (DeviceBean) o;
                setTitleText( deviceBean.name );
                // Datapoint "1" must be a non-null Boolean; a missing value fails on unboxing and
                // another type fails on the cast.
                if( (boolean)deviceBean.dps.get("1") ){
                    showSwitchOn();
                }else{
                    showSwitchOff();
                }
                break;
            // Reached after publishDp; the switch is not redrawn here but only when the delayed
            // query returns as case 1.
            case 2:
                dismissLoading();
                showToast("操作成功");
                // Once onDestroy has nulled the handler, no re-query is scheduled.
                if (handler == null) {
                    break;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.queryDeviceInfo(gwId, 1);
                    }
                }, 500);
                break;
        }
    }

    @OnClick({R2.id.iv_back, R2.id.iv_timer, R2.id.iv })
    public void onViewClick(View view) {
        int i = view.getId();
        // Settings and timer both need a device id, so they are refused until the first query
        // result has arrived.
        if ((i == R.id.iv_back || i == R.id.iv_timer) && deviceBean == null) {
            showToast("数据有误，请重试");
        } else if (i == R.id.iv_back) {
            Intent intent = new Intent(this, CommonDeviceSetting.class);
            intent.putExtra("intent_gwid", deviceBean.devId);
            AppUtils.startActivity(this, intent, 0, false);
        } else if (i == R.id.iv_timer) {
            Intent intent = new Intent(this, DeviceTimeActivity.class);
            intent.putExtra("intent_gwid", deviceBean.devId);
            AppUtils.startActivity(this, intent, 0, false);
        } else if (i == R.id.iv ) {
            showLoading();
            togglePower();
        }
    }

    @Override
    public void onItemRemoved(int i) {
        dismissLoading();
    }

    /**
     * Reads the cached power state and publishes its opposite, for example true becomes false. The
     * cache is only refreshed by the re-query after success, so a second tap before then sends the
     * same value again.
     */
    public void togglePower(){
        if( deviceBean==null ){
            showToast("数据有误，请重试");
            return;
        }
        boolean isPower = (boolean)deviceBean.dps.get("1");
        if( isPower ){
            presenter.publishDp(deviceBean, "1", false,2);
        }else{
            presenter.publishDp(deviceBean, "1", true,2);
        }
    }

    public void showSwitchOff(){
        iv.setImageResource(R.mipmap.icon_top_switch_off);
        tv_switch.setText("开关已关闭");
        // Off uses opaque black text, and on uses an opaque orange in ARGB form.
        tv_switch.setTextColor(Color.parseColor("#FF000000"));

    }

    public void showSwitchOn(){
        iv.setImageResource(R.mipmap.icon_top_switch_on);
        tv_switch.setText("开关已开启");
        tv_switch.setTextColor(Color.parseColor("#FFFF6700"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending re-query so it cannot run after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
