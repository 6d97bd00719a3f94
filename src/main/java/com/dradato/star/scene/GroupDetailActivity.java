/*
 * Creates or edits a device group and saves it through chained SceneRepository calls. Each reply
 * arrives in onItemBound, keyed by request code. Code 4 finishes a rename and then runs saveGroup.
 * Code 6 returns a new plain group and triggers a device update. Code 1 returns a new Zigbee group
 * and adds its devices under code 5, which in turn triggers an update. Codes 2 and 3 end the flow:
 * they hide the loader, post a refresh_group event and close the screen. The device list comes
 * from the existing group or arrives through onNewIntent from the picker screens. The isaBoolean
 * flag on its first entry decides between the Zigbee path and the plain path.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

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
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.scene.bean.OperatorTaskBean;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.rv_task)
    public RecyclerView rv_task;
    @BindView(R.id.btn_del)
    public Button btn_del;
    public BaseItemAdapter taskAdapter;
    public SceneRepository presenter;
    /**
     * Each entry's type value is collected as a device id when saving, and entry 0's isaBoolean
     * picks the Zigbee path.
     */
    public List<OperatorTaskBean> taskList;
    public long groupId;
    /**
     * Set from the loaded group and overwritten by any list that onNewIntent accepts.
     */
    public String productId, meshId;
    /**
     * Stored on the code 1 reply so the code 5 reply can reuse its group id.
     */
    public CloudZigbeeGroupCreateBean createBean;
    /**
     * One shared event whose type is set to refresh_group before each post.
     */
    public MessageEvent messageEvent = new MessageEvent();
    public GroupBean groupBean;
    public boolean isEdit;
    /**
     * Compared with the trimmed name on save; a rename request is sent only when the two differ.
     */
    public String originalName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    public void initView() {
        setTitleText("群组");
        initBackButton();
        showToast("保存");
        presenter = new SceneRepository(this);
        taskList = new ArrayList<>();
        rv_task.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new BaseItemAdapter(R.layout.item_group_detail_task) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                OperatorTaskBean bean = (OperatorTaskBean) item;
                helper.setText(R.id.tv_name, bean.entityName);
                ImageView iv_icon = helper.getView(R.id.iv_icon);
                AppUtils.loadImage(bean.iconType, iv_icon);
            }
        };
        // Both ids must be registered for the child click listener to fire; taps on ll_item are
        // ignored.
        taskAdapter.addChildClickViewIds(R.id.ll_item, R.id.iv_sub);
        taskAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item:
                        //点击条目不做处理
                        break;
                    case R.id.iv_sub:
                        // The list never drops below one entry; with two, a tap removes one, and
                        // with one, only a toast appears.
                        if (adapter.getData().size() > 1) {
                            adapter.getData().remove(position);
                            // Points taskList at the adapter's own list so that saveGroup sees the
                            // removal.
                            taskList = adapter.getData();
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast("群组设备不能为空");
                        }
                        break;
                }
            }
        });
        rv_task.setAdapter(taskAdapter);
        // Falls back to -1 when no group id is passed, and then no group is found.
        groupId = getIntent().getLongExtra("groupId", -1);
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        groupBean = presenter.getGroupBeanById(groupId);
        if (groupBean != null) {
            new StringBuilder().append("getGroupBeanById:_>").append(JSON.toJSONString(groupBean.getMeshId())).toString();
            et_name.setText(groupBean.getName());
            originalName = groupBean.getName();
            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
            // Copies each group device into a task bean, keeping its Zigbee sub-device flag.
            for (int i = 0; i < deviceBeans.size(); i++) {
                OperatorTaskBean bean = new OperatorTaskBean(deviceBeans.get(i).devId, deviceBeans.get(i).name, deviceBeans.get(i).iconUrl);
                bean.setaBoolean(deviceBeans.get(i).isZigBeeSubDev());
                taskList.add(bean);
            }
            taskAdapter.setList(taskList);
            // Replaces the passed id with the id the loaded group reports.
            groupId = groupBean.getId();
            productId = groupBean.getProductId();
            meshId = groupBean.getMeshId();
        }

        // Only edit mode offers delete, which replies under code 3.
        if (isEdit) {
            btn_del.setVisibility(View.VISIBLE);
        } else {
            btn_del.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.tv_hint, R.id.iv_edit, R.id.btn_del})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hint:
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("群组名称不能为空");
                    return;
                }
                // A save needs at least two entries; a null list or one entry stops here before
                // the loader shows.
                if (taskList == null || taskList.size() < 2) {
                    showToast("群组设备不能小于1");
                    return;
                }
                // The loader is hidden on codes 2 and 3 or in onItemRemoved.
                showLoading();
                // A rename goes out under code 4, whose reply then runs saveGroup. Otherwise
                // saveGroup runs directly.
                if (isEdit && !TextUtils.equals(originalName, name)) {
                    presenter.renameGroup2(groupId, name, 4);
                } else {
                    saveGroup();
                }
                break;
            case R.id.iv_edit:
                if (isEdit) {
                    Intent intent = new Intent(this, GroupTypeListActivity.class);
                    intent.putExtra("is_edit", true);
                    if (taskList.size() > 0) {
                        // Sub-device groups also pass meshId to the type list screen.
                        if (taskList.get(0).isaBoolean()) {
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("pId", productId);
                            intent.putExtra("meshId", meshId);
                        } else {
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("pId", productId);
                        }
                        AppUtils.startActivity(this, intent, 0, false);
                    } else {
                        Intent intent2 = new Intent(this, GroupAllDeviceActivity.class);
                        intent2.putExtra("is_edit", true);
                        AppUtils.startActivity(this, intent2, 0, false);
                    }

                } else {
                    Intent intent2 = new Intent(this, GroupAllDeviceActivity.class);
                    AppUtils.startActivity(this, intent2, 0, false);
                }
                break;
            case R.id.btn_del:
                showLoading();
                // Code 3 closes the screen once the group is dismissed.
                presenter.dismissGroup2(groupId, 3);
                break;
        }
    }

    /**
     * Entry 0 must exist, since its flag picks one of four requests: a Zigbee update (2), a Zigbee
     * create (1), a plain update (2) or a plain create (6). The create replies add devices in a
     * later step.
     */
    public void saveGroup() {
        if (taskList.get(0).isaBoolean()) {
            //zigbee子设备
            if (isEdit) {
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < taskList.size(); i++) {
                    ids.add(taskList.get(i).type);
                }
                presenter.updateGroupDevices(groupId, ids, 2);
            } else {
                // No device ids are sent with the create; the code 1 reply adds them afterwards.
                presenter.createZigbeeGroup2(productId, et_name.getText().toString().trim(), meshId, 1);
            }

        } else {
            if (isEdit) {
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < taskList.size(); i++) {
                    ids.add(taskList.get(i).type);
                }
                presenter.updateDeviceList2(groupId, ids, 2);
            } else {
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < taskList.size(); i++) {
                    ids.add(taskList.get(i).type);
                }
                // The code 6 reply returns the new group's id, which the device update then uses.
                presenter.createGroup2(productId, et_name.getText().toString().trim(), ids, 6);
            }
        }
    }


    /**
     * Takes a new device list from a picker screen when is_edit is true or group_device is
     * non-empty; the two branches do the same thing. If data is absent, taskList becomes null, the
     * adapter keeps its old rows, and a later save stops at the size check.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("is_edit", false)) {
            productId = intent.getStringExtra("pId");
            meshId = intent.getStringExtra("meshId");
            new StringBuilder().append("pId:").append(productId).append(",meshId:").append(meshId).toString();
            // Assumes the intent has extras whenever either flag matched.
            taskList = (List<OperatorTaskBean>) intent.getExtras().getSerializable("data");
            if (taskList != null) {
                taskAdapter.setList(taskList);
            }
        } else if (!TextUtils.isEmpty(intent.getStringExtra("group_device"))) {
            productId = intent.getStringExtra("pId");
            meshId = intent.getStringExtra("meshId");
            new StringBuilder().append("pId:").append(productId).append(",meshId:").append(meshId).toString();
            taskList = (List<OperatorTaskBean>) intent.getExtras().getSerializable("data");
            if (taskList != null) {
                taskAdapter.setList(taskList);
            }
        }
    }

    @Override
    public void onItemInserted(int positionStart) {

    }

    @Override
    public void onItemBound(Object result, int requestCode) {
        // Codes 1, 6 and 5 start a follow-up request; codes 2 and 3 are final steps.
        switch (requestCode) {
            case 1:
                // Kept so the code 5 reply can reach the same group.
                createBean = (CloudZigbeeGroupCreateBean) result;
                //添加设备到群组
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < taskList.size(); i++) {
                    ids.add(taskList.get(i).type);
                }
                //判断是否子设备
                if (taskList.get(0).isaBoolean()) {
                    //子设备，传入meshId和localId
                    presenter.addDeviceToZigbeeGroup(createBean.getGroupId(), meshId, createBean.getLocalId(), ids, 5);
                } else {
                    //普通设备
                    presenter.updateDeviceList2(createBean.getGroupId(), ids, 2);

                }
                break;
            case 2:
                dismissLoading();
                messageEvent.setType("refresh_group");
                EventBus.getDefault().post(messageEvent);
                finish();
                break;

            // Zigbee devices were added under code 5; this sends the full list once more under
            // code 2.
            case 5:
                List<String> deviceIds = new ArrayList<>();
                for (int i = 0; i < taskList.size(); i++) {
                    deviceIds.add(taskList.get(i).type);
                }
                presenter.updateGroupDevices(createBean.getGroupId(), deviceIds, 2);
                break;
            case 4:
                // The rename is done. The device list is saved next.
                saveGroup();
                break;
            case 3:
                dismissLoading();
                messageEvent.setType("refresh_group");
                EventBus.getDefault().post(messageEvent);
                finish();
                break;
            case 6:
                // For a plain group, the reply carries the new group id as a Long.
                Long groupId2 = (Long) result;
                List<String> ids2 = new ArrayList<>();
                for (int i = 0; i < taskList.size(); i++) {
                    ids2.add(taskList.get(i).type);
                }
                presenter.updateDeviceList2(groupId2, ids2, 2);
                break;
        }
    }

    @Override
    public void onItemRemoved(int positionStart) {
        // Hides the loader and does nothing else here.
        dismissLoading();
    }
}
