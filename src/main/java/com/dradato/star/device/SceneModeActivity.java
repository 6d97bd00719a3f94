/*
 * Lists the scene commands saved for one device and lets the user add, edit or delete them. The
 * device arrives as the serializable "device" intent extra; without it, initView returns early and
 * the gateway and refresh listener are never set up. Each onResume triggers autoRefresh, whose
 * onRefresh queries the gateway with source 1. Replies come back through AdapterCallback:
 * onItemBound on success and onItemRemoved on failure. Source 1 is the list query and source 2 is
 * a delete. A successful delete refreshes the whole list from the gateway instead of removing the
 * row locally.
 */
package com.dradato.star.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.dca.entity.device.QuickListResultV2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import app.network.AdapterCallback;
import app.base.adapter.BaseItemAdapter;
import com.dradato.star.device.entity.VoiceQueryEntity;
import app.device.gateway.DeviceGateway;
import common.util.AppUtils;

import java.util.List;

public class SceneModeActivity extends BaseActivity implements AdapterCallback, OnRefreshListener {
    /**
     * Opens the add screen through onViewClick.
     */
    @BindView(R.id.btn_right)
    public ImageView btn_right;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    public RefreshLayout mRefreshLayout;

    /**
     * Read from the intent in initView and passed on to AddSceneModeActivity for both add and
     * edit. Its deviceInfo.productId keys every query and delete.
     */
    public VoiceQueryEntity.ResultBean.DevicesBean device;
    public BaseItemAdapter sceneAdapter;
    /**
     * Created with this activity as its AdapterCallback, so replies come back to onItemBound and
     * onItemRemoved.
     */
    public DeviceGateway devicePresenter;

    @OnClick({R.id.btn_right})
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.btn_right:
                // Adding puts only the "device" extra; editing also puts the selected item as
                // "data".
                Intent intent = new Intent(this, AddSceneModeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", device);
                intent.putExtras(bundle);
                AppUtils.startActivity(this, intent, 0, false);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_scene_mode;
    }

    @Override
    public void initView() {
        setTitleText("场景模式");
        initBackButton();
        if (getIntent() != null) {
            device = (VoiceQueryEntity.ResultBean.DevicesBean) getIntent().getSerializableExtra("device");
            // Returning here leaves devicePresenter null and the refresh listener unset.
            if (device == null) return;
        }
        devicePresenter = new DeviceGateway(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(R.color.colorPrimary).setAccentColorId(android.R.color.white));
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the item's first sentence as its name, so every item needs at least one
        // sentence or get(0) throws. The description is the command count followed by "个任务"; for
        // example, 3 commands show "3个任务".
        mRecyclerView.setAdapter(sceneAdapter = new BaseItemAdapter(R.layout.item_scene_mode) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                QuickListResultV2 items = (QuickListResultV2) item;
                helper.setText(R.id.tv_name, items.getSentences().get(0));
                helper.setText(R.id.tv_description, items.getCommands().size() + "个任务");
            }
        });

        // Only these two views forward child clicks to the listener below.
        sceneAdapter.addChildClickViewIds(new int[]{R.id.tv_edit, R.id.tv_delete});
        sceneAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read by its adapter position before the clicked view is checked.
                QuickListResultV2 items = (QuickListResultV2) adapter.getData().get(position);
                if (view.getId() == R.id.tv_edit) {
                    Intent intent = new Intent(SceneModeActivity.this, AddSceneModeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", items);
                    bundle.putSerializable("device", device);
                    intent.putExtras(bundle);
                    AppUtils.startActivity(SceneModeActivity.this, intent, 0, false);
                } else if (view.getId() == R.id.tv_delete) {
                    // The loading dialog closes on source 2, in onItemBound on success or in
                    // onItemRemoved on failure.
                    showLoading();
                    // Source 2 sends the reply to the scene-deleted branch of onItemBound, or to
                    // the failure branch of onItemRemoved.
                    devicePresenter.deleteInstruction(device.deviceInfo.productId, items.getInstructionId(), 2);
                    // The swipe menu closes at once, without waiting for the delete reply. The
                    // lookup returns null when the row's view cannot be found, hence the null
                    // check.
                    EasySwipeMenuLayout layout = (EasySwipeMenuLayout) adapter.getViewByPosition(position, R.id.easy_swipe_layout);
                    if (layout != null) {
                        layout.resetStatus();
                    }
                }
            }
        });
    }

    /**
     * Runs on a manual pull and on each autoRefresh from onResume or after a successful delete.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Source 1 sends the reply to the list branch of onItemBound.
        devicePresenter.queryInstructions(device.deviceInfo.productId, 1);
    }

    @Override
    public void onItemInserted(int source) {

    }

    /**
     * For any source other than 2, this only stops the spinner and keeps the list already shown.
     */
    @Override
    public void onItemRemoved(int source) {
        // 2: deleting a scene failed, otherwise the list query failed
        if (source == 2) {
            dismissLoading();
            showToast("操作失败");
            return;
        }
        mRefreshLayout.finishRefresh();
    }

    /**
     * Refreshes on every resume, including the return from the add or edit screen, so changes made
     * there are reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRefreshLayout.autoRefresh();
    }

    /**
     * Success callback, with the same source numbers used for the requests.
     */
    @Override
    public void onItemBound(Object data, int source) {
        switch (source) {
            case 1: // scene list loaded
                List<QuickListResultV2> listBean = (List<QuickListResultV2>) data;
                // Replaces the whole list with the reply rather than appending to it.
                sceneAdapter.setList(listBean);
                mRefreshLayout.finishRefresh();
                break;
            case 2: // scene deleted
                dismissLoading();
                // Reloads the list from the gateway so the deleted row disappears.
                mRefreshLayout.autoRefresh();
                showToast("操作成功");
                break;
        }
    }
}
