/*
 * Shows who a device is shared with and lets the user revoke or add shares. onResume loads the
 * shared users with type 1, so the list also refreshes on returning from AddDevShareActivity. A
 * row's delete control revokes that member with type 2, and the type 2 result reloads the list.
 * The device id and name come from the "intent_gwid" and "devName" extras and are passed on to the
 * add screen. The presenter is assigned at the end of initView, and both onResume and the delete
 * handler use it.
 */
package com.dradato.star.device;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.network.AdapterCallback;
import app.base.adapter.BaseItemAdapter;
import app.device.gateway.DeviceGateway;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public class DeviceShareActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.rv)  public RecyclerView rv;
    /**
     * Replaced by the "intent_gwid" extra in initView. Every share query and revoke uses it.
     */
    public String gwId = "";
    public BaseItemAdapter adapter;
    public DeviceGateway presenter;

    @Override
    public int getLayoutId() {
        return R.layout.device_share_activity;
    }

    @Override
    public void initView() {
        initBackButton();
        setTitleText(getIntent().getStringExtra("devName"));
        gwId = getIntent().getStringExtra("intent_gwid");
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseItemAdapter(R.layout.item_dev_share) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                // Rows hold the SharedUserInfoBean items set by the type 1 result and show the
                // user name and mobile number.
                SharedUserInfoBean u = (SharedUserInfoBean) item;
                helper.setText(R.id.name, u.getUserName());
                helper.setText(R.id.content, u.getMobile());
            }
        };
        adapter.addChildClickViewIds(new int[]{R.id.delete});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    showLoading();
                    SharedUserInfoBean info = (SharedUserInfoBean)adapter.getData().get(position);
                    // The tapped row's member id decides whose share is removed. Type 2 sends the
                    // result to the reload branch.
                    presenter.disableDeviceShare(gwId, info.getMemeberId(), 2);
                }
            }
        });
        rv.setAdapter(adapter);

        presenter = new DeviceGateway(this);
    }

    @Override
    public void onItemBound(Object result, int type) {
        switch (type) {
            case 1:
                dismissLoading();
                List<SharedUserInfoBean> list = (List<SharedUserInfoBean>) result;
                adapter.setList(list);
                break;
            case 2:
                dismissLoading();
                showToast("操作成功");
                // Reloads through the presenter instead of removing the row locally, so the list
                // shows what the query returns.
                presenter.queryShareUsers(gwId, 1);
                break;
        }
    }

    @Override
    public void onItemInserted(int type) {

    }

    @Override
    public void onItemRemoved(int type) {
        // Only hides the loading indicator; the list is left as it was.
        dismissLoading();
    }

    @OnClick({R.id.add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                Intent i = new Intent(this, AddDevShareActivity.class);
                i.putExtra("intent_gwid", gwId);
                i.putExtra("devName", getIntent().getStringExtra("devName"));
                // Started without a result request. The new share appears when onResume reloads
                // the list on return.
                common.util.AppUtils.startActivity(this, i, 0, false);
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so each visit shows a freshly queried list.
        super.onResume();
        showLoading();
        presenter.queryShareUsers(gwId, 1);
    }
}
