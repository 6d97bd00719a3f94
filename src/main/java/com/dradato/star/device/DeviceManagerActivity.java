/*
 * Lists devices from one of three sources chosen by the "FragmentName" extra, lets the user tick
 * rows, and removes the ticked ones as a batch. Results arrive in onItemBound keyed by type. Types
 * 1 (room devices), 2 (Bluetooth records) and 3 (voice-assistant devices) each replace the adapter
 * list, and type 4 marks one finished removal. selectedItems holds the ticked row objects and
 * completedResults counts finished removals. When the count reaches the selection size, both lists
 * are emptied and loadData runs again.
 */
package com.dradato.star.device;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.network.AdapterCallback;
import app.data.remote.HomeDeviceListCallback;
import app.data.remote.StatusResultCallback;
import app.data.remote.DeviceManager2;
import device.list.adapter.SearchResultAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.dca.DcaSdk;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.db.BLEBo;
import com.dradato.star.device.entity.VoiceQueryEntity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManagerActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_right)
    public TextView tv_right;
    public SearchResultAdapter adapter;
    public DeviceManager2 presenter;
    /**
     * Holds the adapter's data objects themselves, so unticking removes the same object by
     * equality. All entries come from one loaded list and so share one class.
     */
    public List<Object> selectedItems = new ArrayList<>();
    /**
     * Only its size matters: one empty string is added for each finished removal.
     */
    public List completedResults = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.activity_devicsetting;
    }

    @Override
    public void initView() {
        setTitleText("设备管理");
        initBackButton();
        // This right-hand button only closes the screen; removal is started by tv_remove.
        tv_right.setText("完成");
        tv_right.setTextColor(getColor(R.color.home));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter and presenter are created only here, and loadData reads the same intent.
        if (getIntent() != null) {
            presenter = new DeviceManager2(this);
            adapter = new SearchResultAdapter(R.layout.item_result_space);
            adapter.addChildClickViewIds(new int[]{R.id.checkbox});
            rv.setLayoutManager(new LinearLayoutManager(this));
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.checkbox) {
                        // The checkbox has already toggled when this runs, so its new state
                        // decides whether the row's data object is added or removed.
                        RecyclerView.ViewHolder viewHolder2 = rv.findViewHolderForAdapterPosition(position);
                        View childView = viewHolder2.itemView;
                        CheckBox checkBox = childView.findViewById(R.id.checkbox);
                        if (checkBox.isChecked()) {
                            selectedItems.add(adapter.getData().get(position));
                        }
                        else {
                            selectedItems.remove(adapter.getData().get(position));
                        }
                    }
                }
            });
            rv.setAdapter(adapter);
            loadData();
        }
    }

    public  void loadData(){
        showLoading();
        String log = "-0-0-0:" + getIntent().getStringExtra("FragmentName");
        // The extra is read both ways. Int 1 loads home Bluetooth devices (type 2) and int 2 loads
        // voice devices (type 3). Anything else, including a string value for which getIntExtra
        // returns the default 0, passes the string to queryDevicesByRoom (type 1).
        int deviceType = getIntent().getIntExtra("FragmentName",0);
        if (deviceType ==1) {
            HashMap<String, String> params = new HashMap<>();
            // Called on presenter.api directly with empty params. HomeDeviceListCallback reports
            // back through the presenter with type 2.
            presenter.api.getHomeDevices(params, new HomeDeviceListCallback(presenter, 2));
        }
        else if (deviceType ==2){
            presenter.queryDevices(3);
        }
        else{
            presenter.queryDevicesByRoom(getIntent().getStringExtra("FragmentName"), 1);
        }
    }

    @OnClick(R.id.tv_remove)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remove:
                // An empty selection does nothing, so removeSelected always has an element 0 to
                // read.
                if  (selectedItems==null|| selectedItems.size() <= 0) {
                    break;
                }

                showLoading();
                removeSelected();
                break;
        }
    }
    public  void removeSelected(){
        // Resets the counter before the batch, so type 4 results are compared against this batch
        // only.
        completedResults.clear();
        // The first item's class picks the branch for the whole batch. This works because every
        // item comes from the single list that was loaded.
        if ( (selectedItems.get(0) instanceof DeviceBean)) {
            for (int i = 0; i < selectedItems.size(); i++) {
                DeviceBean item = ((DeviceBean) selectedItems.get(i));
                presenter.removeDevice2(item.devId, 4);//删除家庭中的设备
            }
        } else if ( (selectedItems.get(0) instanceof BLEBo)) {
            for (int i = 0; i < selectedItems.size(); i++) {
                BLEBo item = (BLEBo) selectedItems.get(i);
                Map<String, String> params = new HashMap<>();
                params.put("bluetoothMac", item.bluetoothMac);
                // Bluetooth records are removed by MAC address, and each call reports type 4
                // through the presenter.
                presenter.api.deleteDevice(params, new StatusResultCallback(presenter,4));
            }
        } else if ( (selectedItems.get(0) instanceof VoiceQueryEntity.ResultBean.DevicesBean)) {
            for (int i = 0; i < selectedItems.size(); i++) {
                VoiceQueryEntity.ResultBean.DevicesBean item = ((VoiceQueryEntity.ResultBean.DevicesBean) selectedItems.get(i));
                // unbindDevice2 takes no device argument, so the target is set on DcaSdk just
                // before each call.
                DcaSdk.setCurrentDeviceId(item.deviceName);
                presenter.unbindDevice2(4);//移除语音助手的设备
            }
        }
    }
    @Override
    public void onItemBound(Object result, int type) {
        new StringBuilder("onSuccess:").append(JSON.toJSONString(result)).toString();
        switch (type) {
            case 1:
                dismissLoading();
                // The room query's list goes to the adapter as it is.
                List devices = (List) result;
                adapter.setList(devices);
                break;
            case 2: // 蓝牙设备
                dismissLoading();
                List<BLEBo> deviceList2 = ((List<BLEBo>) result);
                List<DeviceBean> list2 = new ArrayList<>();
                for (int i = 0; i < deviceList2.size(); i++) {
                    DeviceBean device2 = new DeviceBean();
                    device2.setIconUrl(deviceList2.get(i).imageUrl);
                    device2.setName(deviceList2.get(i).bluetoothDeviceName);
                    device2.setIsOnline(false);
                    device2.setMac(deviceList2.get(i).bluetoothMac);
                    device2.setCategoryCode("" + deviceList2.get(i).operateDeviceType);
                    list2.add(device2);
                }
                // The adapter receives the BLEBo records themselves.
                adapter.setList(deviceList2);
                break;
            case 3:
                dismissLoading();
                List<VoiceQueryEntity.ResultBean.DevicesBean> deviceList3 = (List<VoiceQueryEntity.ResultBean.DevicesBean>) result;
                List<DeviceBean> list = new ArrayList<>();
                for (int i = 0; i < deviceList3.size(); i++) {
                    DeviceBean device = new DeviceBean();
                    device.setIconUrl(deviceList3.get(i).deviceInfo.imageUrl);
                    device.setName(deviceList3.get(i).deviceAlias);
                    device.setIsOnline(true);
                    list.add(device);
                }
                // Posted with runOnUiThread, so the adapter update runs on the main thread
                // whichever thread delivered the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
               adapter.setList(deviceList3);
                    }
                });
                break;
            case 4:
                // Example: with three rows ticked, the third type 4 result brings the count to 3.
                // That equals the selection size, so the list reloads once.
                completedResults.add("");
                if  (completedResults.size() == selectedItems.size())
                {
                    // the batch is done: the next removal starts from an empty selection
                    completedResults.clear();
                    selectedItems.clear();
                    dismissLoading();
                    loadData();
                }
                break;
        }
    }

    @Override
    public void onItemInserted(int type) {

    }

    @Override
    public void onItemRemoved(int type) {
        // Only hides the loading indicator; a batch in progress keeps its counter and selection.
        dismissLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
