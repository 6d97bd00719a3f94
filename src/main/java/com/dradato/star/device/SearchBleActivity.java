/*
 * Scans for Bluetooth devices and lists the ones that report a name. Tapping one opens
 * SearchWifiActivity with that device and this screen's own "device" extra. The scan runs through
 * the shared BleScanner instance. It starts only when Bluetooth is on and the location permissions
 * are ready. Results arrive as EventBus events: each named device is buffered, and an Integer 1001
 * event hands the buffer to the adapter and empties it. EventBus is registered in initView and
 * unregistered in onDestroy.
 */
package com.dradato.star.device;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BasePermissionActivity;
import app.bluetooth.scan.BleScanner;
import com.dradato.star.bluetooth.BluetoothLeService;
import app.base.adapter.BaseItemAdapter;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBleActivity extends BasePermissionActivity {
    @BindView(R.id.rv)
    public RecyclerView rv;

    public BluetoothLeService bleService;
    public BaseItemAdapter deviceAdapter;

    /**
     * Collects named devices between 1001 events. A device reported more than once is added each
     * time.
     */
    public List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_search_device;
    }

    @Override
    public void initView() {
        setTitleText("搜索设备");
        initBackButton();
        EventBus.getDefault().register(this);
        // Taken from the singleton, so it must already be set here or the isBluetoothEnabled call
        // below throws.
        bleService = BleScanner.instance.service;
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(deviceAdapter = new BaseItemAdapter(R.layout.item_wifi_list) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                BluetoothDevice device = (BluetoothDevice) item;
                // Only devices with a non-empty name are added to the buffer, so this text is
                // never empty.
                helper.setText(R.id.tv_name, device.getName());
            }
        });
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                BluetoothDevice item = (BluetoothDevice) adapter.getData().get(position);
                Intent intent = new Intent(SearchBleActivity.this, SearchWifiActivity.class);
                // BluetoothDevice is Parcelable, so it can travel as an intent extra; the "device"
                // extra is passed on unchanged.
                intent.putExtra("data", item);
                intent.putExtra("device", getIntent().getSerializableExtra("device"));
                AppUtils.startActivity(SearchBleActivity.this, intent, 0, false);
            }
        });
        // If Bluetooth is off, only a toast is shown and no permission is requested, so no scan
        // starts.
        if (bleService.isBluetoothEnabled()) {
            requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, getString(R.string.permission_location));
        } else {
            showToast(getString(R.string.ble_close_hint));
        }
    }

    @Override
    public void onPermissionsReady(String[] permissions) {
        // Calls false and then true, so a scan that is already on is switched off before it is
        // switched on again.
        BleScanner.instance.setScanning(false);
        BleScanner.instance.setScanning(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BluetoothDevice event) {
        // TextUtils.isEmpty treats null as empty, so devices without a name are dropped.
        if (!TextUtils.isEmpty(event.getName())) {
            devices.add(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        // 1001: show the devices collected since the last update
        if (event == 1001) {
            // The buffer is emptied right after the handover, so the next 1001 event hands over
            // only devices that arrived after this one.
            deviceAdapter.setList(devices);
            devices.clear();;
        }
    }
}
