/*
 * Shows a sofa device as a two-column grid of control buttons built from the device's schema, and
 * sends each button's dp as the user presses and releases it. initView queries the device named by
 * the intent's gwid with tag 1. onItemBound then sets the title, icon and online state, turns each
 * schema entry into a DeviceControlDto, sorts them by numeric dp id and installs a touch listener
 * on the adapter. Bool controls are sent true on press and false on release. Enum controls send
 * "01" on a short tap, or offer to send "04" after a hold of at least three seconds.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import app.device.gateway.DeviceGateway;
import app.network.AdapterCallback;
import app.ui.dialog.MessageDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.CommonDeviceSetting;
import com.dradato.star.device.adapter.DeviceControlAdapter;
import com.dradato.star.dto.DeviceControlDto;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SofaActivity extends BaseActivity implements AdapterCallback {

    public DeviceGateway devicePresenter;

    /**
     * Set by the tag 1 callback; the settings click checks it for null before using it.
     */
    public DeviceBean device;

    public DeviceControlAdapter adapter;
    /**
     * Handed to the adapter at construction; the loaded controls later reach the adapter through
     * setData as a separate list.
     */
    public List<DeviceControlDto> controlList;

    public MessageDialog confirmDialog;
    /**
     * Time of the latest ACTION_DOWN on any control, shared across buttons; the release of an enum
     * control measures its hold against it.
     */
    public long lastTouchTime;

    public String gwId;

    @BindView(R.id.iv_pic)
    public ImageView iv_pic;
    @BindView(R.id.iv_wifi)
    public ImageView iv_wifi;
    @BindView(R.id.iv_bluetooth)
    public ImageView iv_bluetooth;
    @BindView(R.id.rv)
    public RecyclerView rv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sofa;
    }

    @Override
    public void initView() {
        initBackButton();
        setTopImage(R.mipmap.device_top_default);
        // Two controls per row.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        controlList = new ArrayList<>();
        adapter = new DeviceControlAdapter(controlList);
        rv.setAdapter(adapter);
        //获得其他页面传递过来的值
        if (getIntent() != null) {
            gwId = getIntent().getStringExtra("intent_gwid");
        }
        if (!TextUtils.isEmpty(gwId)) {
            //查询设备数据
            showLoading();
            devicePresenter = new DeviceGateway(this);
            devicePresenter.queryDeviceInfo(gwId, 1);
        }
    }


    @OnClick({R.id.tv_unbind, R.id.btn_settings})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unbind:
                // Unbinding needs only the gateway, which exists only when a gwid was given. The
                // tag 3 result finishes the activity.
                if (devicePresenter == null) {
                    break;
                }
                devicePresenter.removeDevice3(device, 3);
                break;
            case R.id.btn_settings:
                if (device == null) {
                    break;
                }
                Intent settingIntent = new Intent(this, CommonDeviceSetting.class);
                settingIntent.putExtra("intent_gwid", device.devId);
                AppUtils.startActivity(this, settingIntent, 0, false);
                break;
        }

    }

    @Override
    public void onItemBound(Object t, int calllbackType) {

        switch (calllbackType) {
            case 1:
                dismissLoading();
                device = (DeviceBean) t;
                // With no schema the spinner is still dismissed, but the title, icon and grid stay
                // empty.
                if (device.getSchemaMap() == null) {
                    break;
                }

                setTitleText(device.name);
                AppUtils.loadImage(device.iconUrl, iv_pic);

                if (device.getIsOnline()) {
                    iv_wifi.setImageResource(R.mipmap.wifi_online);
                } else {
                    iv_wifi.setImageResource(R.mipmap.wifi_off);
                }

                List<DeviceControlDto> list = new ArrayList<>();
                // One control per schema entry, labelled by the schema name, which also selects
                // the icons in createControlDto.
                for (Map.Entry<String, SchemaBean> item : device.getSchemaMap().entrySet()) {

                    String key = item.getKey();
                    SchemaBean bean = item.getValue();
                    String title = bean.name;
                    DeviceControlDto dto = createControlDto(title, key, bean);

                    list.add(dto);
                }

                // Keys are compared as integers, so "2" sorts before "10" where string order would
                // not; a non-numeric key throws NumberFormatException.
                Collections.sort(list, new Comparator<DeviceControlDto>() {
                    @Override
                    public int compare(DeviceControlDto arg0, DeviceControlDto arg1) {
                        return Integer.valueOf(arg0.keyName) < Integer.valueOf(arg1.keyName) ? -1 : 1;
                    }
                });

                adapter.setData(list);

                // The position is looked up in the adapter's current data when the touch happens,
                // not when the listener is set.
                adapter.setTouchListener(new DeviceControlAdapter.OnItemTouchListener() {
                    @Override
                    public void onItemTouch(final int position, MotionEvent event, final ImageView v) {
                        // On press, record the time and show the selected icon; among the
                        // controls, only bool ones send at this point, setting their dp to true.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            lastTouchTime = System.currentTimeMillis();
                            DeviceControlDto item = adapter.getData().get(position);
                            v.setImageResource(item.imgResSelect);
                            if (!TextUtils.equals(item.schemaBean.schemaType, "enum") && TextUtils.equals(item.schemaBean.schemaType, "bool")) {
                                devicePresenter.publishDp(device, item.schemaBean.id, true, 2);
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            final DeviceControlDto item = adapter.getData().get(position);
                            if (TextUtils.equals(item.schemaBean.schemaType, "enum")) {
                                // Example: down at 10 000 ms and up at 13 200 ms gives 3 200,
                                // which reaches the 3 000 ms threshold and opens the confirm
                                // dialog; 2 999 ms or less sends "01" at once.
                                long duration = System.currentTimeMillis() - lastTouchTime;
                                //长按3秒以上时询问是否把当前姿态保存到该按钮
                                if (duration >= 3000) {
                                    confirmDialog = new MessageDialog(SofaActivity.this);
                                    confirmDialog.setOnclickListener(new MessageDialog.MessageClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // item is final so this listener, which runs after the
                                            // touch has ended, can still read its dp id.
                                            devicePresenter.publishDp(device, item.schemaBean.id, "04", 2);
                                        }
                                    });
                                    confirmDialog.setMessage(new StringBuilder("是否让现在的姿态设置成")
                                            .append(item.name).append("?").toString());
                                    confirmDialog.show();
                                } else {
                                    devicePresenter.publishDp(device, item.schemaBean.id, "01", 2);
                                }
                            } else if (TextUtils.equals(item.schemaBean.schemaType, "bool")) {
                                // Bool controls go back to false on release, so the dp is true
                                // only for the length of the press.
                                devicePresenter.publishDp(device, item.schemaBean.id, false, 2);
                            }
                            // The normal icon comes back for every control type once the touch
                            // ends.
                            v.setImageResource(item.imgRes);
                        }
                    }
                });
                break;
            // Tag 3 is the unbind request; the screen closes once it succeeds.
            case 3:
                finish();
                break;
        }
    }

    @Override
    public void onItemInserted(int callbackType) {

    }

    /**
     * Used here as the failure callback; it hides the spinner and shows no message.
     */
    @Override
    public void onItemRemoved(int callbackType) {
        dismissLoading();
    }

    /**
     * Picks the normal and pressed icon pair by the schema's display name. Any name not listed
     * gets control_other for both, so such a button shows no change while pressed. The key and
     * schema bean pass through unchanged.
     */
    public DeviceControlDto createControlDto(String title, String keyName, SchemaBean bean) {
        DeviceControlDto item;

        switch (title) {
            case "脚踏抬高":
                item = new DeviceControlDto(R.mipmap.sofa_foot_up, R.mipmap.sofa_foot_up_sel, title, keyName, bean);
                break;
            case "脚踏放下":
                item = new DeviceControlDto(R.mipmap.sofa_foot_down, R.mipmap.sofa_foot_down_sel, title, keyName, bean);
                break;
            case "靠背抬高":
                item = new DeviceControlDto(R.mipmap.sofa_back_up, R.mipmap.sofa_back_up_sel, title, keyName, bean);
                break;
            case "靠背放低":
                item = new DeviceControlDto(R.mipmap.sofa_back_down, R.mipmap.sofa_back_down_sel, title, keyName, bean);
                break;
            case "一键躺平":
                item = new DeviceControlDto(R.mipmap.sofa_flat, R.mipmap.sofa_flat_sel, title, keyName, bean);
                break;
            case "一键复位":
                item = new DeviceControlDto(R.mipmap.sofa_reset, R.mipmap.sofa_reset_sel, title, keyName, bean);
                break;
            case "休息模式":
                item = new DeviceControlDto(R.mipmap.mode_rest, R.mipmap.mode_rest_sel, title, keyName, bean);
                break;
            case "观影模式":
                item = new DeviceControlDto(R.mipmap.mode_viewing, R.mipmap.mode_viewing_sel, title, keyName, bean);
                break;
            case "休闲模式":
                item = new DeviceControlDto(R.mipmap.mode_relax, R.mipmap.mode_relax_sel, title, keyName, bean);
                break;
            case "加热1":
                item = new DeviceControlDto(R.mipmap.heat_1, R.mipmap.heat_1_sel, title, keyName, bean);
                break;
            case "加热2":
                item = new DeviceControlDto(R.mipmap.heat_2, R.mipmap.heat_2_sel, title, keyName, bean);
                break;
            case "加热关":
                item = new DeviceControlDto(R.mipmap.heat_off, R.mipmap.heat_off_sel, title, keyName, bean);
                break;
            case "持续按摩":
                item = new DeviceControlDto(R.mipmap.massage_continuous, R.mipmap.massage_continuous_sel, title, keyName, bean);
                break;
            case "间断按摩":
                item = new DeviceControlDto(R.mipmap.massage_interval, R.mipmap.massage_interval_sel, title, keyName, bean);
                break;
            case "取消按摩":
                item = new DeviceControlDto(R.mipmap.massage_cancel, R.mipmap.massage_cancel_sel, title, keyName, bean);
                break;
            default:
                item = new DeviceControlDto(R.mipmap.control_other, R.mipmap.control_other, title, keyName, bean);
                break;
        }
        return item;
    }
}
