/*
 * Lists devices for the user to pick a group member from, then opens GroupTypeListActivity for the
 * chosen one. initView asks SceneRepository for devices under request code 1, and the reply comes
 * back through onItemBound, which fills the adapter. A tap wraps the device in an OperatorTaskBean
 * flagged by whether it is a Zigbee sub-device. It then passes the group id, device id, product id
 * and the bean on to the next screen. The insert and remove callbacks do nothing.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.scene.detail.SceneRepository;
import common.util.AppUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.scene.bean.OperatorTaskBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class GroupAllDeviceActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.rv)
    public RecyclerView rv;
    public BaseItemAdapter deviceAdapter;
    public SceneRepository presenter;
    /**
     * Comes from the launching intent and falls back to 0 when the extra is absent.
     */
    public long groupId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_rv;
    }

    @Override
    public void initView() {
        setTitleText("选择设备");
        initBackButton();
        groupId = getIntent().getLongExtra("groupId", 0);
        deviceAdapter = new BaseItemAdapter(R.layout.item_group_all_device) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                DeviceBean bean = (DeviceBean) item;
                AppUtils.loadImage(bean.iconUrl, (ImageView) helper.getView(R.id.iv_icon));
                helper.setText(R.id.tv_name, bean.name);
            }
        };
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter holds DeviceBean items, as set by the code 1 reply below.
                DeviceBean bean = (DeviceBean) adapter.getData().get(position);
                Intent intent = new Intent(GroupAllDeviceActivity.this, GroupTypeListActivity.class);
                OperatorTaskBean taskBean = new OperatorTaskBean(bean.devId, bean.name, bean.iconUrl);
                // The flag travels with the bean, and the group screen later uses it to pick the
                // Zigbee or plain save path.
                taskBean.setaBoolean(bean.isZigBeeSubDev());
                // Sub-devices also carry meshId, which the Zigbee group calls need.
                if (bean.isZigBeeSubDev()) {
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("devId", bean.devId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", taskBean);
                    intent.putExtras(bundle);
                    intent.putExtra("pId", bean.getProductId());
                    intent.putExtra("meshId", bean.getMeshId());
                } else if (!bean.isZigBeeWifi()) {
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("devId", bean.devId);
                    intent.putExtra("pId", bean.getProductId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", taskBean);
                    intent.putExtras(bundle);
                }
                AppUtils.startActivity(GroupAllDeviceActivity.this, intent, 0, false);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(deviceAdapter);
        presenter = new SceneRepository(this);
        // The code 1 here must match case 1 in onItemBound, or the list stays empty.
        presenter.loadTaskDevices(1);
    }

    @Override
    public void onItemInserted(int positionStart) {

    }

    @Override
    public void onItemBound(Object result, int requestCode) {
        switch (requestCode) {
            case 1:
                List<DeviceBean> deviceBeans = (List<DeviceBean>) result;
                deviceAdapter.setList(deviceBeans);
                break;
        }
    }

    @Override
    public void onItemRemoved(int positionStart) {

    }
}
