/*
 * Searches for nearby Bluetooth devices that appear in a known-device list, then binds the one
 * chosen. Opening the screen registers with EventBus and requests location permission. The
 * permission callback loads the known list through the presenter (reply flag 1) or, if it is
 * already loaded, restarts the scanner. Each scanned BluetoothDevice whose address is in that list
 * goes into foundDevices, and an Integer 1001 event copies foundDevices into the displayed list.
 * onItemClick sends a bind request (reply flag 2). Its success posts a refresh event and opens the
 * detail screen with the entity from this activity's intent.
 */
package com.dradato.star.device.ble;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AdapterCallback;
import app.bluetooth.scan.BleScanner;
import app.data.remote.ActionResultCallback;
import app.data.remote.AppDeviceListCallback;
import app.data.remote.DeviceManager2;
import core.base.collect.map.MapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BasePermissionActivity;
import com.dradato.star.bluetooth.BluetoothLeService;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.db.BLEBo;
import com.dradato.star.device.adapter.AddDeviceAdapter;
import com.dradato.star.device.entity.DeviceInfoDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加蓝牙设备
 */
public class AddBleDeviceActivity extends BasePermissionActivity implements AdapterCallback {

    @BindView(R.id.mLlSearching)
    public LinearLayout mLlSearching;
    @BindView(R.id.mBtnResearch)
    public Button mBtnResearch;
    @BindView(R.id.mLlSearchNoResult)
    public LinearLayout mLlSearchNoResult;
    @BindView(R.id.mLlConnecting)
    public LinearLayout mLlConnecting;
    @BindView(R.id.mBtnReconnect)
    public Button mBtnReconnect;
    @BindView(R.id.mLlConnectFail)
    public LinearLayout mLlConnectFail;
    @BindView(R.id.mRvResult)
    public RecyclerView mRvResult;

    public AddDeviceAdapter adapter;

    /**
     * This is the same list instance given to AddDeviceAdapter, so it is only cleared and refilled
     * in place, never reassigned.
     */
    public List<DeviceInfoDto.AppsEntity> devices;

    public BluetoothLeService bluetoothService;

    /**
     * Holds the known devices from the flag 1 reply. It stays null until that reply arrives. Once
     * it is non-empty, onPermissionsReady skips the query and only restarts the scan.
     */
    public List<BLEBo> bleDevices;

    /**
     * Holds the address last passed to connectDevice, so the flag 2 handler can set it on the
     * entity sent to the detail screen.
     */
    public String mac = "";

    /**
     * Holds the class type of the row chosen in onItemClick, which is copied onto the detail
     * entity together with mac.
     */
    public int deviceType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_ble_device;
    }

    @Override
    public void initView() {
        // 注册订阅者
        EventBus.getDefault().register(this);
        initView2();
    }

    public void initView2() {

        setTitleText(getString(R.string.ble_add_device));
        initBackButton();

        // The service comes from the shared BleScanner instance. startSearch, called at the end of
        // this method, asks it whether Bluetooth is on.
        bluetoothService = BleScanner.instance.service;

        devices = new ArrayList<>();

        adapter = new AddDeviceAdapter(devices);
        mRvResult.setLayoutManager(new LinearLayoutManager(context));
        mRvResult.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The presenter is created before startSearch, because the permission path that follows
        // uses presenter.api.
        presenter = new DeviceManager2(this);

        startSearch();
    }

    public final void startSearch() {
        if (bluetoothService.isBluetoothEnabled()) {
            // Both lists are emptied so that a repeated search starts fresh. The displayed list
            // refills only on the next 1001 event.
            devices.clear();
            foundDevices.clear();
            mLlSearchNoResult.setVisibility(View.GONE);
            mLlSearching.setVisibility(View.VISIBLE);
            // The search continues in onPermissionsReady, the permission callback overridden
            // below.
            requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, getString(R.string.ble_location_rationale));
        } else {
            showToast(getString(R.string.ble_turn_on));

            mLlSearchNoResult.setVisibility(View.VISIBLE);
            mLlSearching.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPermissionsReady(String[] permissions) {
        // Once the server device list is loaded, the scan is restarted by switching it off and on.
        // Otherwise the list is queried first, and flag 1 in onItemBound starts the scan.
        if (bleDevices != null && bleDevices.size() > 0) {
            BleScanner.instance.setScanning(false);
            BleScanner.instance.setScanning(true);
        } else {
            HashMap<String, String> params = new HashMap<>();
            presenter.api.getBleDevices(params, new AppDeviceListCallback(presenter, 1));
        }
    }

    public DeviceManager2 presenter;

    public void onItemClick(int position) {
        // Binds by the row's MAC address and records its class type for the detail screen opened
        // after a successful bind.
        connectDevice(devices.get(position).getMac());
        deviceType = devices.get(position).getClassType();
    }

    public final void connectDevice(String mac) {
        this.mac = mac;
        // The bind request carries only the MAC, under the key bluetoothMac. Flag 2 routes its
        // reply to onItemBound.
        HashMap params = MapHelper.mapOf("bluetoothMac", mac);
        presenter.api.bindDevice(params, new ActionResultCallback(presenter, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 注销订阅者
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public List<DeviceInfoDto.AppsEntity> foundDevices = new ArrayList<>();

    /**
     * 获取蓝牙设备信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BluetoothDevice device) {

        // Each scan result is matched by address against the known list, and unmatched devices are
        // ignored. A match becomes an entity with the known image, name and type plus the scanned
        // address. The contains check depends on how AppsEntity defines equality, so repeated
        // sightings are added only once if it compares by content.
        for (BLEBo bWrapper : bleDevices) {
            if (TextUtils.equals(bWrapper.bluetoothMac, device.getAddress())) {
                DeviceInfoDto.AppsEntity deviceEntity = new DeviceInfoDto.AppsEntity();
                deviceEntity.setImage(bWrapper.imageUrl);
                deviceEntity.setName(bWrapper.bluetoothDeviceName);
                deviceEntity.setMac(device.getAddress());
                deviceEntity.setClassType(bWrapper.operateDeviceType);
                if (!foundDevices.contains(deviceEntity)) {
                    foundDevices.add(deviceEntity);
                }
            }
        }

        // The spinner is hidden here only when the displayed list already has rows. Newly found
        // devices appear only after an Integer 1001 event.
        if (devices.size() > 0) {
            mLlSearching.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.mBtnResearch, R.id.mBtnReconnect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtnResearch:
                startSearch();
                break;
            case R.id.mBtnReconnect:
                break;
        }
    }

    @Override
    public void onItemBound(Object data, int flag) {
        // Flag 1 is the known-device list reply and flag 2 is a successful bind; any other flag is
        // ignored.
        switch (flag) {
            case 1:
                bleDevices = (List<BLEBo>) data;
                // Switching the scanner off and then on restarts the scan, so that results can now
                // be matched against bleDevices.
                BleScanner.instance.setScanning(false);
                BleScanner.instance.setScanning(true);
                break;
            case 2:
                // Posts a refresh_device_ble event before this screen closes, so other subscribers
                // can reload their device data.
                MessageEvent event = new MessageEvent();
                event.setType("refresh_device_ble");
                EventBus.getDefault().post(event);

                Bundle bundle = new Bundle();
                // The entity comes from the "data" extra this activity was started with. It gets
                // the bound MAC and type and is passed on to DeviceDetailActivity.
                DeviceInfoDto.AppsEntity entity = (DeviceInfoDto.AppsEntity) this.getIntent().getExtras().getSerializable("data");
                entity.setMac(mac);
                entity.setClassType(deviceType);
                bundle.putSerializable("data", entity);
                Intent intent = new Intent(this, DeviceDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                // Finishing here takes this screen off the back stack, so pressing back from the
                // detail screen does not return to the search.
                finish();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer refresh) {
        // Only the value 1001 is handled. It publishes the collected foundDevices and shows either
        // the result list or the no-result panel, hiding the spinner in both cases.
        if (refresh == 1001) {
            devices.clear();
            devices.addAll(foundDevices);
            adapter.notifyDataSetChanged();

            if (devices.size() > 0) {
                mLlSearchNoResult.setVisibility(View.GONE);
                mRvResult.setVisibility(View.VISIBLE);
                mLlSearching.setVisibility(View.GONE);
            } else {
                mLlSearchNoResult.setVisibility(View.VISIBLE);
                mRvResult.setVisibility(View.GONE);
                mLlSearching.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemRemoved(int flag) {}

    @Override
    public void onItemInserted(int flag) {}
}
