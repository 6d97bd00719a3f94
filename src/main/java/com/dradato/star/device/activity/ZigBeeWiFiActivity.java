/*
 * Shows a gateway device and the sub-devices attached to it, and sends a tap on a sub-device to
 * the screen for its product. initView reads the gateway id from the launching intent and sets up
 * the list. When the id is non-empty it asks the DeviceGateway presenter for the gateway as
 * request type 1. The presenter answers through onItemBound: the type-1 branch stores the gateway
 * in selectedDevice and starts the type-2 sub-device query, and the type-2 branch counts online
 * devices and fills the list. The two toolbar buttons act on selectedDevice, so they do nothing
 * until the type-1 answer arrives.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;
import app.base.adapter.BaseItemAdapter;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.CommonDeviceSetting;
import com.dradato.star.device.ZigbeeSubBindActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class ZigBeeWiFiActivity extends BaseActivity implements AdapterCallback {
    /**
     * Gateway returned by the type-1 query; it is null until then, and onViewClick checks it
     * before opening any screen.
     */
    public DeviceBean selectedDevice;
    /**
     * Read from the "intent_gwid" extra; when it is null or empty, no presenter is created and no
     * query starts.
     */
    public String gatewayId;
    /**
     * Every row item is a DeviceBean; both convert and the click listener cast items to that type.
     */
    public BaseItemAdapter deviceAdapter;
    /**
     * Created only in initView and only for a non-empty gatewayId; onItemBound's type-1 branch
     * calls it again for the sub-device query.
     */
    public DeviceGateway presenter;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Receives the online count text built in the type-2 branch of onItemBound.
     */
    @BindView(R.id.tv_online)
    public TextView tv_online;

    @Override
    public void initView() {
        setTitleText("智能网关");
        initBackButton();
        setTopImage(R.mipmap.ic_gw);
        if (getIntent() != null) {
            gatewayId = getIntent().getStringExtra("intent_gwid");
        }
        // Vertical list; each row shows the sub-device icon and name from item_device_child.
        rv.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new BaseItemAdapter(R.layout.item_device_child) {
            @Override
            public void convert(BaseViewHolder holder, Object o) {
                DeviceBean device = (DeviceBean) o;
                AppUtils.loadImage(device.iconUrl, (ImageView) holder.getView(R.id.iv));
                holder.setText(R.id.tv_name, device.name);
            }
        };
        // Branches are tested top to bottom and the first match wins, so a product listed twice
        // only reaches its first screen. productId must be non-null because equals is called on
        // it. The device-name test runs only when that branch's productId does not match. Every
        // screen opened here receives the tapped sub-device's devId under "intent_gwid".
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Position i indexes the list last passed to setNewData.
                DeviceBean device = (DeviceBean) baseQuickAdapter.getData().get(i);
                Intent intent;
                if (device.productId.equals("3MXWUbKlCghy8hSl")) {//香薰灯
                    intent = new Intent(ZigBeeWiFiActivity.this, AromatherapyLampActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.productId.equals("rc7q7hld")) {//智能窗帘
                    intent = new Intent(ZigBeeWiFiActivity.this, SmartCurtainActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.productId.equals("ASXSVY7F")) {//智能窗帘
                    intent = new Intent(ZigBeeWiFiActivity.this, CurtainActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.productId.equals("Q1RsefNf91tIXyyQ")) {//空气净化器
                    intent = new Intent(ZigBeeWiFiActivity.this, AirCleanerActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.productId.equals("2JpD7o9YK40F61XK")||device.name.contains("月球灯")) {//普通灯(月球灯)
                    intent = new Intent(ZigBeeWiFiActivity.this, CommonLampActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.productId.equals("moc7hgmdmyawmsdu")) {//沙发椅
                    intent = new Intent(ZigBeeWiFiActivity.this, SofaChairActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.productId.equals("cgtzbclbg23homg8")) {//沙发
                    intent = new Intent(ZigBeeWiFiActivity.this, SofaActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.productId.equals("glqnz8ed7eajm0yu")) {//床
                    intent = new Intent(ZigBeeWiFiActivity.this, BedActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.productId.equals("sqmd19i1")) {//水浸
                    intent = new Intent(ZigBeeWiFiActivity.this, WaterSensorActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.productId.equals("a476raq2")) {
                    intent = new Intent(ZigBeeWiFiActivity.this, WSDCGActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.productId.equals("ymcdbl3u")) {//开关
                    intent = new Intent(ZigBeeWiFiActivity.this, CommonSwitchActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                }  else if (device.productId.equals("xc0819fn")||device.productId.equals("zatrd9kj")) {
                    intent = new Intent(ZigBeeWiFiActivity.this, SmartLightActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else if (device.dps!=null && device.dps.get("1") instanceof Boolean){//通用开关
                    intent = new Intent(ZigBeeWiFiActivity.this, CommonSwitchActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                } else {
                    String dpsText = "commonsw:" + JSON.toJSONString(device.dps);
                    String schemaText = "commonsw:" + JSON.toJSONString(device.getSchemaMap());
                    showToast("正在开发。。。");
                }
            }
        });
        rv.setAdapter(deviceAdapter);
        // The type-1 gateway query runs only with a non-empty id. Its result arrives in onItemBound,
        // which then starts the type-2 sub-device query.
        if (!TextUtils.isEmpty(gatewayId)) {
            presenter = new DeviceGateway(this);
            presenter.queryDeviceInfo(gatewayId, 1);
        }
    }

    /**
     * Both buttons pass the gateway's devId, not a sub-device's; a tap made before the type-1
     * answer is ignored.
     */
    @OnClick({R.id.iv_setting, R.id.iv_subbind})
    public void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_setting://设置
                if (selectedDevice != null) {
                    intent = new Intent(ZigBeeWiFiActivity.this, CommonDeviceSetting.class);
                    intent.putExtra("intent_gwid", selectedDevice.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                }
                break;
            case R.id.iv_subbind://添加子设备
                if (selectedDevice != null) {
                    intent = new Intent(ZigBeeWiFiActivity.this, ZigbeeSubBindActivity.class);
                    intent.putExtra("intent_gwid", selectedDevice.devId);
                    AppUtils.startActivity(ZigBeeWiFiActivity.this, intent, 0, false);
                }
                break;
        }
    }

    /**
     * Type 1 carries a single DeviceBean and type 2 a List of DeviceBean; any other type is
     * ignored. Each branch casts without checking, so the presenter must send the shape that
     * matches the type.
     */
    @Override
    public void onItemBound(Object o, int type) {
        switch (type) {
            case 1:
                selectedDevice = (DeviceBean) o;
                // The sub-device query only starts here, so the list is filled only after the
                // gateway answer has set selectedDevice.
                presenter.querySubDevices( selectedDevice.devId, 2);
                break;
            case 2:
                // Example: three sub-devices with two online give "在线设备：2个". A null result keeps
                // the count at 0 and passes null to setNewData.
                int online = 0;
                List<DeviceBean> devs = null;
                if (o != null) {
                    devs = (List<DeviceBean>) o;

                    if (devs != null && devs.size() > 0) {
                        for (int i = 0; i < devs.size(); i++) {
                            if (devs.get(i).getIsOnline()) {
                                online++;
                            }
                        }
                    }
                }
                tv_online.setText("在线设备：" + online + "个");
                deviceAdapter.setNewData(devs);
                break;
            default:
                break;
        }
    }

    /**
     * Per-item insert and remove notifications are ignored; the list is only replaced as a whole
     * in onItemBound.
     */
    @Override
    public void onItemInserted(int p) {

    }

    @Override
    public void onItemRemoved(int p) {

    }

    /**
     * Layout for this screen; it must contain rv, tv_online, iv_setting and iv_subbind, which the
     * binding class looks up as required views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_zigbee_wifi;
    }
}
