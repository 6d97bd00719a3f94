/*
 * Shows one bed device's controls. initView reads a gateway id from the launching Intent and asks
 * DeviceGateway for the device info with request code 1. onItemBound receives that DeviceBean and
 * turns each schema entry into a grid tile, ordered by numeric key. Touch events on a tile publish
 * datapoints back through the same presenter. The trailing number on each presenter call (1, 2 or
 * 3) matches a case label in onItemBound, which routes the result.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.gateway.DeviceGateway;
import app.network.AdapterCallback;
import app.ui.dialog.MessageDialog;

import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.R2;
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

public class BedActivity extends BaseActivity implements AdapterCallback {
    @BindView(R2.id.iv_pic )                public ImageView       iv_pic;
    @BindView(R2.id.iv_wifi )               public ImageView       iv_wifi;
    @BindView(R2.id.iv_bluetooth )          public ImageView       iv_bluetooth;


    @BindView(R2.id.rv )                public RecyclerView rv;
    public DeviceControlAdapter adapter;
    /**
     * Only backs the adapter while it is first empty; onItemBound builds its own local list and
     * hands that to the adapter with setData.
     */
    public List<DeviceControlDto> controlList;


    /**
     * Created only when a non-empty gateway id arrived, so it stays null otherwise; deviceBean can
     * only become non-null through this presenter's callback.
     */
    public DeviceGateway presenter;


    public String gwId;
    /**
     * Null until the first query result arrives in case 1, which is why the click handlers check
     * it before use.
     */
    public DeviceBean deviceBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bed;
    }

    /**
     * Written on ACTION_DOWN and read on ACTION_UP or ACTION_CANCEL to measure how long a tile was
     * held; one field is shared by all tiles.
     */
    public long lastTouchTime;
    @Override
    public void initView() {
        initBackButton();
        setTopImage(R.mipmap.icon_bed_big);

        rv.setLayoutManager(new GridLayoutManager(this, 2));
        controlList = new ArrayList<>();
        adapter = new DeviceControlAdapter(controlList);
        rv.setAdapter(adapter);


        if( getIntent()!=null ){
            gwId = getIntent().getStringExtra("intent_gwid");
        }

        // Without an id no query runs, so the grid stays empty and deviceBean stays null.
        if( !TextUtils.isEmpty(gwId) ){
            showLoading();
            presenter = new DeviceGateway(this);
            presenter.queryDeviceInfo(gwId, 1);
        }
    }

    @Override
    public void onItemInserted(int i) {

    }

    @Override
    public void onItemBound(Object o, int i) {
        // 1 is the queryDeviceInfo result, 2 follows publishDp, and 3 follows removeDevice3.
        switch (i){
            case 1:
                dismissLoading();
                deviceBean = (DeviceBean) o;
                // When the device has no schema map, nothing is drawn, though the loading
                // indicator is already dismissed.
                if( deviceBean.getSchemaMap()!=null ){
                    setTitleText( deviceBean.name );
                    AppUtils.loadImage(deviceBean.iconUrl, iv_pic );
                    if( deviceBean.getIsOnline() ){
                        iv_wifi.setImageResource(R.mipmap.icon_wifi_conn);
                    }else{
                        iv_wifi.setImageResource(R.mipmap.icon_wifi_conn_no);
                    }

                    List<DeviceControlDto> controlList = new ArrayList<>();
                    for (Map.Entry<String, SchemaBean> entry: deviceBean.getSchemaMap().entrySet()){
                        String sKey = entry.getKey();
                        SchemaBean sBean = entry.getValue();
                        controlList.add( buildControl(sBean.name, sKey, sBean) );
                    }
                    // Orders tiles by the schema key read as an integer, so keys "10" and "2"
                    // place 2 first rather than in string order; every key must parse as an int or
                    // Integer.valueOf throws NumberFormatException.
                    Collections.sort(controlList, new Comparator<DeviceControlDto>() {
                        @Override
                        public int compare(DeviceControlDto lhs, DeviceControlDto rhs) {
                            return Integer.valueOf(lhs.keyName) < Integer.valueOf(rhs.keyName) ? -1 : 1;
                        }
                    });
                    adapter.setData(controlList);
                    adapter.setTouchListener(new DeviceControlAdapter.OnItemTouchListener() {
                        @Override
                        public void onItemTouch(int position, MotionEvent motionEvent, ImageView iv) {
                            // Press shows the tile's selected image; for a bool datapoint it
                            // publishes true at once.
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                lastTouchTime = System.currentTimeMillis();
                                DeviceControlDto dto = adapter.getData().get(position);
                                iv.setImageResource(dto.imgResSelect);
                                if (TextUtils.equals(dto.schemaBean.schemaType, "enum")) {


                                } else if (TextUtils.equals(dto.schemaBean.schemaType, "bool")) {
                                    presenter.publishDp(deviceBean, dto.schemaBean.id, true,2);
                                }

                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                                // Release and cancel are both handled here so the tile image is
                                // restored even when the gesture is interrupted.
                                DeviceControlDto item = adapter.getData().get(position);
                                if (TextUtils.equals(item.schemaBean.schemaType, "enum")) {
                                    // 长按保存
                                    if (System.currentTimeMillis() - lastTouchTime >= 3000) {
                                        // Held for at least 3000 ms, for example down at 1000 and
                                        // up at 4500 giving 3500, opens a confirmation dialog and
                                        // publishes "04" only if the user confirms. A cancel after
                                        // a long hold opens it too.
                                        confirmDialog = new MessageDialog(BedActivity.this);
                                        confirmDialog.setOnclickListener(new MessageDialog.MessageClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                presenter.publishDp(deviceBean, item.schemaBean.id, "04",2);
                                            }
                                        });
                                        confirmDialog.setMessage("是否让现在的姿态设置成" + item.name + "?");
                                        confirmDialog.show();
                                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        // A shorter hold publishes "01" only on a real ACTION_UP;
                                        // a cancel under 3000 ms sends nothing.
                                        presenter.publishDp(deviceBean, item.schemaBean.id, "01", 2);
                                    }
                                } else if (TextUtils.equals(item.schemaBean.schemaType, "bool")) {
                                    // Paired with the true sent on press, a bool datapoint is true
                                    // only while the finger stays down.
                                    presenter.publishDp(deviceBean, item.schemaBean.id, false, 2);
                                }
                                iv.setImageResource(item.imgRes);
                            }
                        }
                    });

                }
                break;
            case 2:

                break;
            case 3:
                // Case 3 follows removal of the device, so the screen closes.
                finish();
                break;
        }
    }

    /**
     * Replaced with a new dialog on each long press that qualifies.
     */
    public MessageDialog confirmDialog;
    @OnClick({R2.id.iv_action_right, R2.id.iv_back})
    public void onViewClick(View view) {
        int i = view.getId();
        // The right action removes the device with request code 3, which leads to finish in
        // onItemBound.
        if (i == R.id.iv_action_right && deviceBean != null) {
            presenter.removeDevice3(deviceBean,3);
        } else if (i == R.id.iv_back && deviceBean != null) {
            Intent intent = new Intent(this, CommonDeviceSetting.class);
            intent.putExtra("intent_gwid", deviceBean.devId);
            AppUtils.startActivity(this, intent, 0, false);
        }
    }

    @Override
    public void onItemRemoved(int i) {
        dismissLoading();
    }

    /**
     * Maps a schema name to a normal and selected icon pair. An unknown name gets the warning icon
     * for both states, so pressing that tile shows no visual change.
     */
    public DeviceControlDto buildControl(String name, String keyName, SchemaBean schemaBean) {
        DeviceControlDto dto;
        switch (name) {
            case "零重力感":
                dto = new DeviceControlDto(R.mipmap.icon_zero_gravity, R.mipmap.icon_zero_gravity_select, name, keyName, schemaBean);
                break;
            case "一键抬高":
                dto = new DeviceControlDto(R.mipmap.icon_once_stretch, R.mipmap.icon_once_stretch_select, name, keyName, schemaBean);
                break;
            case "一键躺平":
                dto = new DeviceControlDto(R.mipmap.icon_once_flat, R.mipmap.icon_once_flat_select, name, keyName, schemaBean);
                break;
            case "床头抬高":
                dto = new DeviceControlDto(R.mipmap.icon_bed_stretch, R.mipmap.icon_bed_stretch_select, name, keyName, schemaBean);
                break;
            case "床头降低":
                dto = new DeviceControlDto(R.mipmap.icon_bed_reduction, R.mipmap.icon_bed_reduction_select, name, keyName, schemaBean);
                break;
            case "床尾抬高":
                dto = new DeviceControlDto(R.mipmap.icon_tail_stretch, R.mipmap.icon_tail_stretch_select, name, keyName, schemaBean);
                break;
            case "床尾降低":
                dto = new DeviceControlDto(R.mipmap.icon_tail_reduction, R.mipmap.icon_tail_reduction_select, name, keyName, schemaBean);
                break;
            case "观影模式":
                dto = new DeviceControlDto(R.mipmap.icon_watch_mode, R.mipmap.icon_watch_mode_select, name, keyName, schemaBean);
                break;
            case "休息模式":
                dto = new DeviceControlDto(R.mipmap.icon_rest_mode, R.mipmap.icon_rest_mode_select, name, keyName, schemaBean);
                break;
            case "休闲模式":
                dto = new DeviceControlDto(R.mipmap.icon_leisure_mode, R.mipmap.icon_leisure_mode_select, name, keyName, schemaBean);
                break;
            default:
                dto = new DeviceControlDto(R.mipmap.icon_warning, R.mipmap.icon_warning, name, keyName, schemaBean);
                break;
        }
        return dto;
    }
}
