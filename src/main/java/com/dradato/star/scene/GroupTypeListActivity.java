/*
 * Lists devices that can join a group, lets the user tick them, and passes the ticked ones to
 * GroupDetailActivity when the right title button is tapped. initView reads the intent extras,
 * builds the adapter and starts one of two SceneRepository queries, chosen by whether meshId is
 * set. The result comes back through onItemBound with type 2 and is turned into OperatorTaskBean
 * rows. selectedTasks is the shared state: the checkbox listener adds and removes entries, convert
 * reads it to redraw check marks, and the save click serializes it.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.scene.detail.SceneRepository;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.scene.bean.OperatorTaskBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupTypeListActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Rows are OperatorTaskBean objects built in onItemBound; convert casts every item to that
     * type.
     */
    public BaseItemAdapter adapter;
    public SceneRepository presenter;
    /**
     * 编辑模式
     */
    public boolean isEdit;
    /**
     * 群组id
     */
    public long groupId;

    /**
     * Passed unchanged to whichever device query runs, and forwarded to GroupDetailActivity on
     * save.
     */
    public String pId;

    /**
     * 已选设备
     */
    public List<OperatorTaskBean> selectedTasks = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_type;
    }

    @Override
    public void initView() {
        setTitleText("群组");
        initBackButton();
        TextView rightButton = findViewById(R.id.id_tv_right);
        rightButton.setText("保存");
        rightButton.setVisibility(View.VISIBLE);

        // When true, onItemBound keeps every returned device; when false, it drops the device
        // whose id matches the "devId" extra.
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        // Defaults to 0, which the load methods turn into -1 because they only pass ids above
        // zero.
        groupId = getIntent().getLongExtra("groupId", 0);
        pId = getIntent().getStringExtra("pId");
        // Picks the query path below: set means the Zigbee query with meshId as gateway id, empty
        // or null means the query by pId.
        meshId = getIntent().getStringExtra("meshId");
        adapter = new BaseItemAdapter(R.layout.item_select_group) {
            @Override
            public void convert(@Nullable BaseViewHolder helper, @Nullable Object item) {
                OperatorTaskBean clusterBean = (OperatorTaskBean) item;
                AppUtils.loadImage(clusterBean.iconType, helper.getView(R.id.item_icon));
                helper.setText(R.id.item_title, clusterBean.entityName);
                CheckBox checkBox = helper.getView(R.id.checkbox);
                // Recycled rows keep their old checkbox state, so each bind resets it from
                // selectedTasks (List.contains, which compares with equals).
                checkBox.setChecked(selectedTasks.contains(clusterBean));
            }
        };
        // Without this registration, taps on the checkbox would not reach the child-click listener
        // below.
        adapter.addChildClickViewIds(R.id.checkbox);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.checkbox:
                        // A CheckBox toggles itself before its click is reported, so isChecked
                        // here is the new state: checked adds the row's bean, unchecked removes
                        // it.
                        RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(position);
                        View itemView = viewHolder.itemView;
                        CheckBox checkBox = itemView.findViewById(R.id.checkbox);
                        if (checkBox.isChecked()) {
                            OperatorTaskBean clusterBean = (OperatorTaskBean) adapter.getData().get(position);
                            selectedTasks.add(clusterBean);
                        } else {
                            selectedTasks.remove(adapter.getData().get(position));
                        }
                        break;
                }
            }
        });
        rv.setAdapter(adapter);


        // An optional "data" extra arrives already selected; it is added before loading so convert
        // can show it ticked.
        OperatorTaskBean clusterBean = (OperatorTaskBean) getIntent().getExtras().getSerializable("data");
        if (clusterBean != null) {
            selectedTasks.add(clusterBean);
        }
        presenter = new SceneRepository(this);
        // Hidden again in onItemBound for type 2, or in onItemRemoved.
        showLoading();



        if (!TextUtils.isEmpty(meshId)) {
            loadDevices(pId,meshId);
        } else {
            loadDevicesByPId(pId);
        }
    }

    @Override
    public void onItemInserted(int position) {

    }

    @Override
    public void onItemRemoved(int position) {
        // Only hides the loading indicator; nothing is removed from the list here.
        dismissLoading();
    }

    @Override
    public void onItemBound(Object data, int type) {
        // 2 is the tag both load methods pass to SceneRepository; other types are ignored.
        if (type == 2) {
            dismissLoading();
            String aaaa = "2222:" + JSON.toJSONString(data);
            List<GroupDeviceBean> devices = (List<GroupDeviceBean>) data;
            List<OperatorTaskBean> devicesZigbee= new ArrayList<>();
            // Example: three devices come back, isEdit is false and the "devId" extra equals the
            // second device's id, so only the first and third become rows. With no "devId" extra,
            // equals(null) is false and every device is kept.
            for (int i = 0; i < devices.size(); i++) {
                if(isEdit){
                    OperatorTaskBean operatorTaskBean = new OperatorTaskBean(devices.get(i).getDeviceBean().devId, devices.get(i).getDeviceBean().name, devices.get(i).getDeviceBean().iconUrl);
                    // Stores whether the device is a Zigbee sub-device on the row bean.
                    operatorTaskBean.setaBoolean(devices.get(i).getDeviceBean().isZigBeeSubDev());
                    devicesZigbee.add(operatorTaskBean);
                }else{
                    if(!devices.get(i).getDeviceBean().devId.equals(getIntent().getStringExtra("devId"))){
                        OperatorTaskBean operatorTaskBean = new OperatorTaskBean(devices.get(i).getDeviceBean().devId, devices.get(i).getDeviceBean().name, devices.get(i).getDeviceBean().iconUrl);
                        operatorTaskBean.setaBoolean(devices.get(i).getDeviceBean().isZigBeeSubDev());
                        devicesZigbee.add(operatorTaskBean);
                    }
                }
            }
            // setList replaces all rows, so a second callback does not append to earlier results.
            adapter.setList(devicesZigbee);
        }
    }

    /**
     * 查询
     */
    public void loadDevicesByPId(String pId) {
        showLoading();
        // Example: groupId 0 (no extra given) sends -1, while groupId 42 sends 42.
        presenter.queryDevicesToAddGroup(groupId > 0 ? groupId : -1, pId, 2);
    }

    @OnClick({R.id.id_tv_right})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.id_tv_right) {
            // The "group_device" extra, meshId, groupId and pId are forwarded so the detail screen
            // has the same context as this one.
            Intent intent = new Intent(this, GroupDetailActivity.class);
            intent.putExtra("group_device", "group_device");
            intent.putExtra("meshId",meshId);
            intent.putExtra("groupId",groupId);
            intent.putExtra("pId", pId);
            Bundle bundle = new Bundle();
            // The cast works because selectedTasks is an ArrayList, which is Serializable.
            bundle.putSerializable("data", (Serializable) selectedTasks);
            intent.putExtras(bundle);
            AppUtils.startActivity(this, intent, 0, false);
        }
    }

    public String meshId;

    /**
     * 查询设备
     */
    public void loadDevices(String pId, String gwId) {
        showLoading();
        // Same -1 rule for groupId as loadDevicesByPId, with gwId also passed to the Zigbee query.
        presenter.queryZigbeeDevicesToAddGroup(groupId > 0 ? groupId : -1, pId, gwId, 2);
    }
}
