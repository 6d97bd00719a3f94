/*
 * Shows one smart light or light group and lets the user switch it, set brightness and
 * temperature, and open its settings or timer screens. initView asks the gateway for the device
 * named by the intent's gwid with tag 1. onItemBound then fills in the switch state and both seek
 * bars, and clears isInitializing. After that, slider moves are debounced and sent with tag 3.
 * Switch toggles and the confirm button send with tag 2, whose success schedules a fresh device
 * query 500 ms later so the screen reloads. A positive getGroupId() routes each write to the group
 * calls instead of the single-device ones.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import common.util.AppUtils;
import app.device.gateway.DeviceGateway;
import app.network.AdapterCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.base.BaseDeviceActivity;
import com.dradato.star.device.CommonDeviceSetting;
import com.dradato.star.device.DeviceTimeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;

public class SmartLightActivity extends BaseDeviceActivity implements AdapterCallback {

    /**
     * Created in initView only when the intent carries a non-empty gwid.
     */
    public DeviceGateway devicePresenter;

    /**
     * Set by the tag 1 callback and null until the first query returns. The settings, switch and
     * timer clicks check it before using it.
     */
    public DeviceBean device;
    /**
     * Runs the delayed re-query after a tag 2 success. It is created only when the activity has an
     * intent and is cleared in onDestroy.
     */
    public Handler handler;

    @BindView(R.id.iv_one)
    public ImageView iv_one;
    @BindView(R.id.tv_state)
    public TextView tv_state;
    @BindView(R.id.ll_cj)
    public LinearLayout ll_cj;
    @BindView(R.id.ll_nor)
    public LinearLayout ll_nor;
    @BindView(R.id.rl_light)
    public RelativeLayout rl_light;
    @BindView(R.id.sb_change)
    public SeekBar sb_change;
    @BindView(R.id.sb_change2)
    public SeekBar sb_change2;

    public String gwId;

    /**
     * True until the first device load finishes, so slider changes caused by setProgress during
     * that load update the fields without sending anything.
     */
    public boolean isInitializing = true;
    /**
     * Shared by both sliders, so a move on either one cancels a send still pending from the other;
     * sendLightState sends both values anyway.
     */
    public Handler delayHandler;
    /**
     * Device-scale values equal to progress times ten, so each ranges from 10 to 1000 when set by
     * a slider. They are sent as dps 3 and 4.
     */
    public int brightness, temperature;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_light;
    }

    @Override
    public void initView() {
        setTitleText("智能灯");
        initBackButton();
        setTopImage(R.mipmap.device_top_default);
        if (getIntent() != null) {
            handler = new Handler();
            gwId = getIntent().getStringExtra("intent_gwid");
            if (!TextUtils.isEmpty(gwId)) {
                //查询设备数据
                showLoading();
                devicePresenter = new DeviceGateway(this);
                devicePresenter.queryDeviceInfo(gwId, 1);
            }
        }
        // The listeners scale progress 0..100 to values 10..1000.
        sb_change.setMax(100);
        sb_change2.setMax(100);


        sb_change.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is raised to 1 so the value is never 0: progress 0 gives 10, and
                // progress 37 gives 370.
                if (progress == 0) {
                    progress = 1;
                }
                temperature = progress * 10;
                if (!isInitializing) {
                    // The spinner is hidden again by the tag 3 success or by the failure callback.
                    showLoading();
                    if (delayHandler == null) {
                        delayHandler = new Handler();
                    }
                    //拖动停止500毫秒后才下发
                    delayHandler.removeCallbacksAndMessages(null);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendLightState();
                        }
                    }, 500);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sb_change2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping and debounce as the temperature slider, applied to brightness.
                if (progress == 0) {
                    progress = 1;
                }
                brightness = progress * 10;
                if (!isInitializing) {
                    showLoading();
                    if (delayHandler == null) {
                        delayHandler = new Handler();
                    }
                    delayHandler.removeCallbacksAndMessages(null);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendLightState();
                        }
                    }, 500);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        String tip = "???:" + getGroupId();
    }


    /**
     * The generated binding wires these ids; settings, switch and timer do nothing until the
     * device has loaded.
     */
    @OnClick({R.id.btn_settings, R.id.ll_not_connect, R.id.ll_switch, R.id.ll_timer, R.id.tv_confirm})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings: {
                if (device == null) break;
                Intent settingIntent = new Intent(this, CommonDeviceSetting.class);
                settingIntent.putExtra("intent_gwid", device.devId);
                AppUtils.startActivity(this, settingIntent, 0, false);
            }
            break;
            case R.id.ll_not_connect: {
                // Opens the adjustment panel; tv_confirm hides it again.
                rl_light.setVisibility(View.VISIBLE);
                ll_nor.setVisibility(View.GONE);
            }
            break;
            case R.id.ll_switch: {
                if (device == null) break;
                showLoading();
                // Toggles dp 1, the same dp that is read as the on/off state when the device
                // loads.
                toggleSwitch("1");
            }
            break;
            case R.id.ll_timer: {
                if (device == null) break;
                Intent intent = new Intent(this, DeviceTimeActivity.class);
                intent.putExtra("intent_gwid", device.devId);
                AppUtils.startActivity(this, intent, 0, false);
            }
            break;
            case R.id.tv_confirm: {
                // Proceeds when either a group id is set or a device has loaded; the group route
                // does not use the device bean.
                if (getGroupId() <= 0 && device == null) break;
                showLoading();
                final HashMap<String, Object> dps = new HashMap<String, Object>();
                // Unlike the slider path, this sends with tag 2, so success also reloads the
                // device after 500 ms.
                dps.put("3", brightness);
                dps.put("4", temperature);
                JSON.toJSONString(dps);
                if (getGroupId() > 0) {
                    devicePresenter.publishGroupDps(getGroupId(), JSON.toJSONString(dps), 2);
                } else {
                    devicePresenter.publishDpsBatch(device.getDevId(), dps, 2);
                }

                // The panel closes right away, without waiting for the result.
                rl_light.setVisibility(View.GONE);
                ll_nor.setVisibility(View.VISIBLE);
            }
            break;
        }

    }

    /**
     * Reads the current Boolean under id in device.dps and publishes its opposite, so true becomes
     * false and false becomes true. The device must have loaded and dps must hold a Boolean for
     * id. The new state shows only after the tag 2 success triggers the reload.
     */
    public void toggleSwitch(String id) {
        if ((Boolean) device.dps.get(id)) {
            if (getGroupId() > 0) {
                devicePresenter.publishGroupDp(getGroupId(), device, id, false, 2);
            } else {
                devicePresenter.publishDp(device, id, false, 2);
            }
        } else {
            if (getGroupId() > 0) {
                devicePresenter.publishGroupDp(getGroupId(), device, id, true, 2);
            } else {
                devicePresenter.publishDp(device, id, true, 2);
            }
        }
    }

    /**
     * Sends the current brightness and temperature together with tag 3, whose success only shows a
     * toast and does not reload the device.
     */
    public void sendLightState() {

        final HashMap<String, Object> dps = new HashMap<String, Object>();
        dps.put("3", brightness);
        dps.put("4", temperature);

        String inp = JSON.toJSONString(dps) + ";;;" + getGroupId();

        if (getGroupId() > 0) {
            devicePresenter.publishGroupDps(getGroupId(), JSON.toJSONString(dps), 3);
        } else {
            devicePresenter.publishDpsBatch(device.getDevId(), dps, 3);
        }

    }

    /**
     * The cases match the last argument this class passes to the gateway: 1 for the device query,
     * 2 for switch and confirm writes, 3 for slider writes.
     */
    @Override
    public void onItemBound(Object t, int calllbackType) {
        switch (calllbackType) {
            case 1:
                dismissLoading();
                device = (DeviceBean) t;
                setTitleText(TextUtils.isEmpty(device.name) ? "智能灯" : device.name);
                // Each dp is applied only when it is present and of the expected type, so a
                // missing or differently typed value leaves that part of the screen unchanged.
                if (device.dps.get("1") != null) {
                    if (device.dps.get("1") instanceof Boolean) {
                        Boolean state = (Boolean) device.dps.get("1");
                        if (state) {
                            iv_one.setImageResource(R.mipmap.light_on);
                            tv_state.setText("开关已打开");
                        } else {
                            iv_one.setImageResource(R.mipmap.light_off);
                            tv_state.setText("开关已关闭");
                        }
                    }
                }
                if (device.dps.get("3") != null) {
                    if (device.dps.get("3") instanceof Integer) {
                        brightness = (Integer) device.dps.get("3");
                        // Integer division maps the device value back to progress, so 255 gives
                        // 25. If the progress changes, the listener runs and stores 25 × 10 = 250
                        // back into the field.
                        sb_change2.setProgress(brightness/10);
                    }
                }
                if (device.dps.get("4") != null) {
                    if (device.dps.get("4") instanceof Integer) {
                        temperature = (Integer) device.dps.get("4");
                        sb_change.setProgress(temperature/10);
                    }
                }

                // Cleared only after both sliders are set, so the setProgress calls above do not
                // trigger sends on the first load.
                isInitializing = false;

                break;
            case 3:
                dismissLoading();
                showToast("操作成功");
                break;
            case 2:
                dismissLoading();
                showToast("操作成功");
                // Re-queries with tag 1 after 500 ms so the switch and sliders show the device's
                // state after the write.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            devicePresenter.queryDeviceInfo(gwId, 1);
                        }
                    }, 500);
                }
                break;
        }
    }

    @Override
    public void onItemInserted(int callbackType) {

    }

    /**
     * Used here as the failure callback: it hides the spinner and shows a retry toast.
     */
    @Override
    public void onItemRemoved(int callbackType) {
        dismissLoading();
        showToast("操作失败，请重试");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps a debounced send or a scheduled re-query from running
        // after the activity is gone.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
