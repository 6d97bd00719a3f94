/*
 * Shows one sofa or chair device as a two-column grid of touch buttons built from the device's
 * data-point schema, and turns presses into data-point commands. initView reads the device id from
 * the "intent_gwid" extra and asks DeviceGateway for the device with request code 1. The answer
 * comes back through the AdapterCallback method onItemBound, which fills the header, loads the
 * adapter and installs the touch listener. Commands are published with request code 2, and
 * unbinding uses request code 3, whose reply closes the screen. deviceControl and device stay null
 * until an id is present and the query has answered, so the click handler checks both.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;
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

import common.util.AppUtils;
import common.text.DcaLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SofaChairActivity extends BaseActivity implements AdapterCallback {

    /**
     * Created only when the intent carries a non-empty device id; otherwise it stays null for the
     * life of the screen.
     */
    public DeviceGateway deviceControl;

    /**
     * Set from the request-code-1 answer; the touch listener and the click handler both publish
     * against it.
     */
    public DeviceBean device;

    public String gwId;

    @BindView(R.id.iv_pic)
    public ImageView iv_pic;

    @BindView(R.id.iv_wifi)
    public ImageView iv_wifi;

    @BindView(R.id.iv_bluetooth)
    public ImageView iv_bluetooth;

    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Starts empty so the grid can be laid out before the device answers; onItemBound later hands
     * the adapter a new list through setData.
     */
    public List<DeviceControlDto> controlDtoList;
    public DeviceControlAdapter controlAdapter;



    @Override
    public void initView() {
        initBackButton();
        setTopImage(R.mipmap.device_top_default);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        controlDtoList = new ArrayList<DeviceControlDto>();


        controlAdapter = new DeviceControlAdapter(controlDtoList);
        rv.setAdapter(controlAdapter);

        // Without an id no query is made and no loading indicator is shown, so the grid stays
        // empty.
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

    /**
     * Time in milliseconds of the latest ACTION_DOWN. The matching release on an enum control
     * compares against it to tell a tap from a hold. It is shared by all buttons, so it only holds
     * the most recent press.
     */
    public long lastTouchTime;

    @Override
    public void onItemInserted(int requestCode) {

    }

    /**
     * Dispatches gateway results by request code: 1 delivers the DeviceBean, 2 answers a published
     * data point and does nothing, and 3 answers removeDevice3 and finishes the activity.
     */
    @Override
    public void onItemBound(Object data, int requestCode) {
        switch (requestCode) {
            case 1:
                dismissLoading();
                device = (DeviceBean) data;
                // Without a schema no buttons are built, although the loading indicator has
                // already been dismissed.
                if (device.getSchemaMap() != null) {
                    setTitleText(device.name);
                    AppUtils.loadImage(device.iconUrl, iv_pic);
                    if (device.getIsOnline()) {
                        iv_wifi.setImageResource(R.mipmap.wifi_online);
                    } else {
                        iv_wifi.setImageResource(R.mipmap.wifi_off);
                    }

                    List<DeviceControlDto> list = new ArrayList<DeviceControlDto>();
                    // Each schema entry becomes one button; the map key is the data-point id and
                    // is stored as keyName.
                    for (Map.Entry<String, SchemaBean> entry : device.getSchemaMap().entrySet()) {
                        String dpid = entry.getKey();
                        SchemaBean schemaBean = entry.getValue();

                        list.add(this.buildControlDto(schemaBean.name, dpid, schemaBean));
                    }
                    // Orders buttons by numeric data-point id, so keys "2", "10", "1" come out as
                    // 1, 2, 10, where a string sort would give 1, 10, 2. Every key must parse as
                    // an integer, or Integer.valueOf throws NumberFormatException.
                    Collections.sort(list, new Comparator<DeviceControlDto>() {
                        @Override
                        public int compare(DeviceControlDto o1, DeviceControlDto o2) {
                            return Integer.valueOf(o1.keyName).intValue() < Integer.valueOf(o2.keyName).intValue() ?-1:1;
                        }
                    });
                    controlAdapter.setData(list);
                    // The listener looks up the adapter's current list by position on each event,
                    // so it follows any later setData.
                    controlAdapter.setTouchListener(new DeviceControlAdapter.OnItemTouchListener() {
                        @Override
                        public void onItemTouch(int pos, MotionEvent event, ImageView iv) {
                            // On press the selected icon is shown. A bool point is switched on at
                            // once, while an enum point waits for the release so that the hold
                            // time can be measured.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                lastTouchTime = System.currentTimeMillis();
                                DeviceControlDto dto = (DeviceControlDto) controlAdapter.getData().get(pos);
                                iv.setImageResource(dto.imgResSelect);
                                if (TextUtils.equals(dto.schemaBean.schemaType, "enum")) {

                                } else if (TextUtils.equals(dto.schemaBean.schemaType, "bool")) {
                                    deviceControl.publishDp(device, dto.schemaBean.id, Boolean.valueOf(true), 2);

                                }
                            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                // On release or cancel, an enum point sends "01" for a short tap
                                // or asks for confirmation after a long hold, and a bool point is
                                // switched off again, so a bool control stays on only while it is
                                // held.
                                DeviceControlDto dto = (DeviceControlDto) controlAdapter.getData().get(pos);
                                if (TextUtils.equals(dto.schemaBean.schemaType, "enum")) {
                                    long tmptime = System.currentTimeMillis();
                                    // Held for 3 s or more: ask whether to store the current posture
                                    if (tmptime - lastTouchTime >= 3000) {
                                        // For example, a press at t=1000 and a release at t=4200
                                        // gives 3200 ≥ 3000, so this dialog opens, and "04" is
                                        // sent only if it is clicked. A release at t=2500 gives
                                        // 1500, so "01" is sent at once. A new dialog is made for
                                        // each long hold.
                                        tipDialog = new MessageDialog(SofaChairActivity.this);
                                        tipDialog.setOnclickListener(new MessageDialog.MessageClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                deviceControl.publishDp(device, dto.schemaBean.id, "04", 2);
                                            }
                                        });
                                        tipDialog.setMessage(DcaLogger.builder("是否让现在的姿态设置成").append(dto.name).append("?").toString());
                                        tipDialog.show();
                                    } else {
                                        deviceControl.publishDp(device, dto.schemaBean.id, "01", 2);
                                    }

                                } else if (TextUtils.equals(dto.schemaBean.schemaType, "bool")) {
                                    deviceControl.publishDp(device, dto.schemaBean.id, Boolean.valueOf(false), 2);
                                }
                                // The normal icon is restored on every release or cancel, whatever
                                // the point type.
                                iv.setImageResource(dto.imgRes);
                            }
                        }
                    });
                }
                break;
            case 2:

                break;
            case 3:
                finish();
                break;
        }
    }

    public MessageDialog tipDialog;
    /**
     * Only hides the loading indicator, for whichever request reports through this callback.
     */
    @Override
    public void onItemRemoved(int requestCode) {
        dismissLoading();
    }

    /**
     * Both buttons need a loaded device, so clicks are ignored until the query answers. Unbind
     * uses request code 3, so the activity finishes once the gateway reports back through
     * onItemBound. Settings opens CommonDeviceSetting with the same "intent_gwid" extra this
     * screen reads.
     */
    @OnClick({R.id.tv_unbind, R.id.btn_settings})
    public void onViewClick(View v){
        if (deviceControl == null || device == null) {
            return;
        }
        switch (v.getId()){
            case R.id.tv_unbind:
                deviceControl.removeDevice3(device,3);
                break;
            case R.id.btn_settings:
                Intent intent = new Intent(this, CommonDeviceSetting.class);
                intent.putExtra("intent_gwid", device.devId);
                AppUtils.startActivity(SofaChairActivity.this, intent, 0, false);
                break;
        }
    }

    /**
     * Picks the normal and pressed icon pair by matching the schema name exactly against a fixed
     * set of labels. Any other name gets the generic icon, so the result is never null.
     */
    public DeviceControlDto buildControlDto(String name, String keyName, SchemaBean schemaBean) {
        DeviceControlDto dto = null;

        switch (name) {
            case "一键复位":
                dto = new DeviceControlDto(R.mipmap.chair_reset, R.mipmap.chair_reset_sel, name, keyName, schemaBean);
                break;
            case "脚踏放下":
                dto = new DeviceControlDto(R.mipmap.chair_foot_down, R.mipmap.chair_foot_down_sel, name, keyName, schemaBean);
                break;
            case "脚踏抬高":
                dto = new DeviceControlDto(R.mipmap.chair_foot_up, R.mipmap.chair_foot_up_sel, name, keyName, schemaBean);
                break;
            case "靠背放低":
                dto = new DeviceControlDto(R.mipmap.chair_back_down, R.mipmap.chair_back_down_sel, name, keyName, schemaBean);
                break;
            case "靠背抬高":
                dto = new DeviceControlDto(R.mipmap.chair_back_up, R.mipmap.chair_back_up_sel, name, keyName, schemaBean);
                break;
            case "一键躺平":
                dto = new DeviceControlDto(R.mipmap.chair_flat, R.mipmap.chair_flat_sel, name, keyName, schemaBean);
                break;
            case "休息模式":
                dto = new DeviceControlDto(R.mipmap.mode_rest, R.mipmap.mode_rest_sel, name, keyName, schemaBean);
                break;
            case "观影模式":
                dto = new DeviceControlDto(R.mipmap.mode_viewing, R.mipmap.mode_viewing_sel, name, keyName, schemaBean);
                break;
            case "休闲模式":
                dto = new DeviceControlDto(R.mipmap.mode_relax, R.mipmap.mode_relax_sel, name, keyName, schemaBean);
                break;
            case "加热1":
                dto = new DeviceControlDto(R.mipmap.heat_1, R.mipmap.heat_1_sel, name, keyName, schemaBean);
                break;
            case "加热2":
                dto = new DeviceControlDto(R.mipmap.heat_2, R.mipmap.heat_2_sel, name, keyName, schemaBean);
                break;
            case "持续按摩":
                dto = new DeviceControlDto(R.mipmap.massage_continuous, R.mipmap.massage_continuous_sel, name, keyName, schemaBean);
                break;
            case "间断按摩":
                dto = new DeviceControlDto(R.mipmap.massage_interval, R.mipmap.massage_interval_sel, name, keyName, schemaBean);
                break;
            case "取消按摩":
                dto = new DeviceControlDto(R.mipmap.massage_cancel, R.mipmap.massage_cancel_sel, name, keyName, schemaBean);
                break;
            case "加热关":
                dto = new DeviceControlDto(R.mipmap.heat_off, R.mipmap.heat_off_sel, name, keyName, schemaBean);
                break;
            default:
                // The same icon is used for both states, so pressing an unrecognised control shows
                // no visual change.
                dto = new DeviceControlDto(R.mipmap.control_other, R.mipmap.control_other, name, keyName, schemaBean);
                break;
        }
        return dto;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sofa;
    }
}
