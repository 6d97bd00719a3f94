/*
 * Shows one voice-box device passed in by the launching screen and lets the user change its
 * volume, Bluetooth state and alias, sync aliases, open scene settings, start authorization or
 * unbind it. Each action shows a loading indicator and calls a DeviceGateway method with a request
 * code. onItemBound handles the results by that code: it updates views, shows a toast or finishes
 * the screen. initView loads the basic info and online status. The isLoading flag keeps that first
 * volume value from being written back, and a main-thread Handler debounces seek-bar changes into
 * one volume write.
 */
package com.dradato.star.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import common.util.AppUtils;
import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.TextInputDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceStatus;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.alibaba.fastjson.JSON;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.entity.VoiceQueryEntity;

public class VoiceBoxDetailActivity extends BaseActivity implements AdapterCallback{

    /**
     * Created in initView only when a device extra is present; every request below goes through
     * it, with this class as the callback.
     */
    public DeviceGateway devicePresenter;

    public DeviceBasicInfo basicInfo;
    /**
     * Latest seek-bar progress; the delayed volume runnable reads it when it runs, not when it was
     * posted.
     */
    public int val=0;
    /**
     * True until basic info (code 6) has set the seek bar, so that programmatic setProgress does
     * not send a volume write.
     */
    public boolean isLoading=true;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.iv)
    public ImageView iv;
    @BindView(R.id.tv_wifi_state)
    public TextView tv_wifi_state;
    @BindView(R.id.tv_ble_state)
    public TextView tv_ble_state;

    @BindView(R.id.sb_change)
    public SeekBar sb_change;
    @BindView(R.id.btn_switch)
    public SwitchCompat btn_switch;


    /**
     * Device received through the "device" Serializable extra; when the extra is missing it stays
     * null and no queries are made.
     */
    public VoiceQueryEntity.ResultBean.DevicesBean device;

    @Override
    public void initView() {
        setTitleText("设备详情");
        initBackButton();
        if (getIntent()!=null){
            device= (VoiceQueryEntity.ResultBean.DevicesBean) getIntent().getSerializableExtra("device");
            if (device!=null){
                JSON.toJSONString(device);
                devicePresenter=new DeviceGateway(this);
                tv_name.setText(device.getDeviceAlias());
                AppUtils.loadImage(device.getDeviceInfo().getImageUrl(),iv);
                // The gateway queries below pass only a request code, not a device, so the SDK's
                // current device id is set to this device's name just before them.
                DcaSdk.setCurrentDeviceId(device.getDeviceName());
                //获取设备当前状态
                devicePresenter.queryDeviceBasicInfo(6);
                devicePresenter.queryDeviceStatus(7);
            }
        }

        sb_change.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                val=progress;
                if (isLoading)//初始获取状态时触发回调，避免此种情况，所以加个判断
                    return;
                showLoading();
                if (handler==null)
                    handler=new Handler();
                // Debounce: each change cancels the pending write and schedules a new one, so only
                // the value left 500 ms after the last change is sent. Example: dragging through
                // 10, 25 and 40 within 300 ms sends a single setVolume2(40, 2).
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        devicePresenter.setVolume2(val,2);
                    }
                },500);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Unlike the seek bar there is no isLoading guard here, so every checked-state change
        // sends a Bluetooth write with code 4.
        btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showLoading();
                devicePresenter.setBluetoothState2(b,4);
            }
        });
    }

    /**
     * Created lazily on the UI thread by the first user seek change and cleared in onDestroy.
     */
    public Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_box_detail;
    }


    /**
     * A missing device, missing device info or empty product id only shows a toast; otherwise
     * SmartHomeOAuthActivity opens with the product id and this screen closes.
     */
    public void startOAuth(){
        if (device==null||device.getDeviceInfo()==null||TextUtils.isEmpty(device.getDeviceInfo().getProductId())){
            showToast("查询失败，请重试");
            return;
        }
        Intent intent = new Intent(this, SmartHomeOAuthActivity.class);
        intent.putExtra("productId", device.getDeviceInfo().getProductId());
        AppUtils.startActivity(VoiceBoxDetailActivity.this, intent, 0, false);
        finish();
    }

    @Override
    public void onItemInserted(int code) {

    }

    /**
     * For any code this only hides the loading indicator and leaves the views as they were.
     */
    @Override
    public void onItemRemoved(int code) {
        dismissLoading();
    }

    @Override
    public void onItemBound(Object data, int code) {
        // Cases match the codes this class passes to devicePresenter: 1 rename, 2 volume, 3
        // unbind, 4 Bluetooth, 5 alias sync, 6 basic info, 7 online status.
        switch (code){
            case 1:
                dismissLoading();
                showToast("修改成功");
                break;
            case 2:
                dismissLoading();
                showToast("修改成功");
                break;
            case 3:
                // After the unbind request succeeds this screen finishes.
                dismissLoading();
                showToast("成功");
                finish();
                break;
            case 4:
                dismissLoading();
                showToast("修改成功");
                break;
            case 5:
                // Only this case posts its UI work to the UI thread before dismissing the
                // indicator and showing the toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("同步成功");
                    }
                });
                break;
            case 6:
                basicInfo= (DeviceBasicInfo) data;
                // isLoading is still true at this point, so the listener's callback for this
                // setProgress returns before scheduling a write; the flag is cleared only
                // afterwards.
                sb_change.setProgress(basicInfo.getVolume());
                tv_ble_state.setText(basicInfo.isBluetooth()?"在线":"离线");
                isLoading=false;
                break;
            case 7:
                DeviceStatus status= (DeviceStatus) data;
                // Any status string other than "online" is shown as offline.
                if (status.getStatus().equals("online")){
                    tv_wifi_state.setText("在线");
                }else{
                    tv_wifi_state.setText("离线");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending volume write so it cannot run after the screen is destroyed.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }

    @OnClick({R.id.iv_edit, R.id.ry_scene, R.id.ry_hardware, R.id.ry_alias
            ,R.id.ry_update, R.id.ry_remove, R.id.ry_sync, R.id.ry_oauth})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ry_hardware:
                AppUtils.startActivity(this,VoiceBoxHardwareActivity.class,0,false);
                break;
            case R.id.iv_edit:
                TextInputDialog dialog = new TextInputDialog(this);
                dialog.setContentText("编辑");
                dialog.showCancelButton(false);
                dialog.setOnclickListener(new TextInputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(View confirm, String name) {
                        // The rename request carries the device name, product id and type, plus a
                        // StandardDeviceTypeBean built from the same data with fixed company and
                        // product-type text; its result comes back as code 1.
                        if (device!=null) {
                            showLoading();
                            DeviceBean bean=new DeviceBean();
                            bean.setDeviceName(device.getDeviceName());
                            bean.setProductId(device.getDeviceInfo().getProductId());
                            bean.setDeviceAlias(name);
                            bean.setDeviceType(device.getDeviceType());
                            StandardDeviceTypeBean standard=new StandardDeviceTypeBean();
                            standard.setImage(device.getDeviceInfo().getImageUrl());
                            standard.setDeviceName(device.getDeviceName());
                            standard.setCompany("未设置");
                            standard.setAppId(device.getDeviceInfo().getProductId());
                            standard.setProductType("deviceType");
                            standard.setProductTypeCode("deviceType");
                            bean.setStandardDeviceTypeBean(standard);
                            devicePresenter.bindVoiceDevice(1,bean);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.ry_scene:
                Intent sceneIntent=new Intent(VoiceBoxDetailActivity.this,SceneModeActivity.class);
                Bundle bundle=new Bundle();
                // The whole device object is passed on under the same "device" key this screen
                // reads in initView.
                bundle.putSerializable("device",device);
                sceneIntent.putExtras(bundle);
                AppUtils.startActivity(VoiceBoxDetailActivity.this,sceneIntent,0,false);
                break;
            case R.id.ry_sync:
                showLoading();
                devicePresenter.syncApplianceAlias(device.getDeviceInfo().getProductId(),"YOUR_SKILL_ID","4",5);
                break;
            case R.id.ry_remove:
                String log="rl_remove:"+device.getDeviceName();
                // The unbind runs only after the user confirms. The call passes no device; the
                // SDK's current device id was set in initView, and code 3 then finishes this
                // screen.
                MessageDialog dialog2=new MessageDialog(this);
                dialog2.setMessage("确定解除该设备和当前帐号的绑定吗?");
                dialog2.setOnclickListener(new MessageDialog.MessageClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoading();
                        devicePresenter.unbindVoiceDevice(3);
                    }
                });
                dialog2.show();
                break;
            case R.id.ry_oauth:
                startOAuth();
                break;
        }
    }
}
