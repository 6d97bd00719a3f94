/*
 * Shows a list of devices and device groups for a scene and opens OperatorListActivity for the one
 * tapped. initView builds the adapter, its row binding and its click handling, then passes this
 * activity to SceneRepository as its AdapterCallback and starts the load. onItemBound fills the
 * adapter when it gets the data tagged 1. The is_condition flag from the launch intent goes both
 * to the loader and on to the next screen.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.scene.detail.SceneRepository;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class SceneAllDeviceActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * From the is_condition extra, defaulting to false; passed unchanged to the loader and to
     * OperatorListActivity.
     */
    public boolean isCondition;
    public SceneRepository repository;
    public BaseItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_all_device;
    }

    @Override
    public void initView() {
        setTitleText("选择设备");
        initBackButton();
        isCondition = getIntent().getBooleanExtra("is_condition", false);
        adapter = new BaseItemAdapter(R.layout.item_scene_all_device) {

            @Override
            public void convert(BaseViewHolder helper, Object item) {
                if (item instanceof DeviceBean) {
                    DeviceBean deviceBean = (DeviceBean) item;
                    AppUtils.loadImage(deviceBean.iconUrl, (ImageView) helper.getView(R.id.civ));
                    helper.setText(R.id.tv_device_name, deviceBean.name);
                } else if (item instanceof GroupBean) {
                    GroupBean deviceBean = (GroupBean) item;
                    // A group shows the icon of its first member device, or a fixed drawable when
                    // its member list is null or empty.
                    if (deviceBean.getDeviceBeans() != null && deviceBean.getDeviceBeans().size() > 0) {
                        AppUtils.loadImage(deviceBean.getDeviceBeans().get(0).iconUrl, (ImageView) helper.getView(R.id.civ));
                    } else {
                        AppUtils.loadImage(R.drawable.ic_device_zigbee_lan, (ImageView) helper.getView(R.id.civ));
                    }
                    helper.setText(R.id.tv_device_name, deviceBean.getName());
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(SceneAllDeviceActivity.this, OperatorListActivity.class);
                intent.putExtra("is_condition", isCondition);
                if (adapter.getData().get(position) instanceof DeviceBean) {
                    intent.putExtra("intent_gwid", ((DeviceBean) adapter.getData().get(position)).devId);
                    AppUtils.startActivity(SceneAllDeviceActivity.this, intent, 0, false);
                } else if (adapter.getData().get(position) instanceof GroupBean) {
                    intent.putExtra("groupId", ((GroupBean) adapter.getData().get(position)).getId());
                    intent.putExtra("isGroup", true);
                    AppUtils.startActivity(SceneAllDeviceActivity.this, intent, 0, false);
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        repository = new SceneRepository(this);
        // The second argument, 1, is the position that onItemBound checks before it uses the data.
        repository.loadConditionDevices(isCondition, 1);
    }

    @Override
    public void onItemInserted(int position) {

    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onItemBound(Object data, int position) {
        if (position == 1) {
            if (data instanceof SceneTaskGroupDevice) {
                SceneTaskGroupDevice sceneTaskGroupDevice = (SceneTaskGroupDevice) data;
                List<DeviceBean> devices = sceneTaskGroupDevice.getDevices();
                List<GroupBean> goups = sceneTaskGroupDevice.getGoups();
                adapter.getData().addAll(goups);
                adapter.getData().addAll(devices);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setNewData((List<Object>) data);
            }
        }

    }
}
