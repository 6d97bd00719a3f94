/*
 * Shows a gateway device's details as label and value rows in a list. initView reads the gateway
 * id from the intent and asks DeviceGateway for device info with request code 1. onItemBound fills
 * four rows from the returned DeviceBean, then requests the Wi-Fi signal with code 2, and that
 * result is appended as a fifth row.
 */
package com.dradato.star.device;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;
import app.base.adapter.BaseItemAdapter;

import butterknife.BindView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.entity.InfoEntity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;
import java.util.List;

public class TyDeviceInfoActivity extends BaseActivity implements AdapterCallback {
    @BindView(R2.id.rv)
    public RecyclerView rv;
    public BaseItemAdapter infoAdapter;
    public DeviceGateway presenter;
    public String gwId;
    public DeviceBean deviceBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tydeviceinfo;
    }

    @Override
    public void initView() {
        setTitleText("设备信息");
        initBackButton();
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each item is an InfoEntity; its name fills tv_key and its content fills tv_value.
        infoAdapter = new BaseItemAdapter(R.layout.viewitem_device_info) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void convert(BaseViewHolder helper, Object obj) {
                InfoEntity entity = (InfoEntity) obj;
                helper.setText(R.id.tv_key, entity.name);
                helper.setText(R.id.tv_value, entity.content);
            }
        };
        rv.setAdapter(infoAdapter);
        if (getIntent() != null) {
            gwId = getIntent().getStringExtra("intent_gwid");
            // Without an id no query runs, no loading is shown and the list stays empty.
            if (!TextUtils.isEmpty(gwId)) {
                showLoading();
                presenter = new DeviceGateway(this);
                presenter.queryDeviceInfo(gwId, 1);
            }
        }
    }

    @Override
    public void onItemBound(Object obj, int requestCode) {
        // 1: device info, 2: wifi signal strength
        switch (requestCode) {
            case 1:
                dismissLoading();
                deviceBean = (DeviceBean) obj;
                List<InfoEntity> infoEntities = Arrays.asList(
                        new InfoEntity("虚拟ID：", deviceBean.devId, ""),
                        new InfoEntity("IP地址：：", deviceBean.getIp(), ""),
                        new InfoEntity("MAC地址：", deviceBean.getMac(), ""),
                        new InfoEntity("设备时区：", deviceBean.getTimezoneId(), ""));
                infoAdapter.setList(infoEntities);
                // Chained here because the signal query needs the DeviceBean just received; code 2
                // therefore always follows a code 1 result.
                presenter.queryWifiSignal(deviceBean, 2);
                break;
            case 2:
                // Uses the result's string form as the value; addData appends it after the four
                // info rows.
                String wifi = obj.toString();
                infoAdapter.addData(new InfoEntity("信号强度：", wifi, ""));
                break;
        }
    }

    @Override
    public void onItemInserted(int postion) {

    }

    /**
     * Only dismisses the loading indicator that initView showed.
     */
    @Override
    public void onItemRemoved(int position) {
        dismissLoading();
    }
}
