/*
 * Shows the home's device groups in a two-column pull-to-refresh grid under a fixed header. Each
 * cell shows the group name and device count. A tap on rl_on opens device control for the group,
 * and a tap on edit opens GroupDetailActivity. A SceneRepository, built in initView with this
 * fragment as AdapterCallback, serves loadHomeGroups(1) on lazy load, pull-to-refresh and
 * "refresh_group" events, and the result returns through onItemBound. The EventBus subscription
 * spans onViewCreated to onDestroyView, and every entry point needs initView to have created the
 * presenter and adapter first.
 */
package com.dradato.star.scene.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import app.ui.base.LazyFragment;
import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.device.util.DeviceActivityLauncher;
import app.scene.detail.SceneRepository;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dradato.star.R;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.scene.GroupDetailActivity;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends LazyFragment implements AdapterCallback, OnRefreshListener {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView rv;
    public BaseItemAdapter adapter;
    public SceneRepository presenter;
    /**
     * Created on the first rl_on tap and reused for later taps.
     */
    public DeviceActivityLauncher deviceController;


    public static GroupFragment newInstance() {
        Bundle args = new Bundle();
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshEvent) {
        presenter.loadHomeGroups(1);
    }

    @Override
    public void onItemInserted(int position) {

    }

    /**
     * Unlike the scene list, every value ends the refresh and dismisses the dialog, with no check
     * on the argument.
     */
    @Override
    public void onItemRemoved(int position) {
        refreshLayout.finishRefresh();
        dismissDialog();
    }

    /**
     * Type 1 replaces the grid's rows, casting data unchecked to List<GroupBean>; null data goes
     * through the Collection overload. Type 2 dismisses the dialog and shows an empty toast.
     */
    @Override
    public void onItemBound(Object data, int type) {
        switch (type) {
            case 1:
                refreshLayout.finishRefresh();
                if (null != data) {
                    List<GroupBean> value = (List<GroupBean>) data;
                    adapter.setList(value);
                } else {
                    adapter.setList((Collection) null);
                }
                break;
            case 2:
                dismissDialog();
                showToast("");
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        adapter = new BaseItemAdapter(R.layout.item_group) {
            @Override
            public void convert(BaseViewHolder holder, Object o) {
                GroupBean item = (GroupBean) o;
                holder.setText(R.id.tv_name, item.getName());
                // Device count from the id list, for example 4 ids show "4"; a null list shows an
                // empty string.
                holder.setText(R.id.tv_task_num, null != item.getDevIds() ? item.getDevIds().size() + "" : "");
                RelativeLayout relativeLayout2 = holder.getView(R.id.rl_on);
                // Rounded transparent background for the control area, with a corner radius of
                // dp_36 converted to whole pixels.
                relativeLayout2.setBackground(AppUtils.createBackground((int) requireActivity().getResources().getDimension(R.dimen.dp_36), Color.TRANSPARENT, ""));
            }
        };
        // Both ids must be registered here for their taps to reach the listener below.
        adapter.addChildClickViewIds(R.id.edit, R.id.rl_on);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_on) {
                    GroupBean groupBean = (GroupBean) adapter.getData().get(position);
                    if (null == deviceController) deviceController = new DeviceActivityLauncher();
                    // True only if the dps map has key "1" mapped to a Boolean. For example {"1":
                    // true} gives true, {"1": "on"} gives false, and a null map gives false.
                    boolean isLight = null != groupBean.getDps() && (groupBean.getDps().get("1") instanceof Boolean);
                    // Launches only if the group has at least one device bean. The launch itself
                    // uses the first entry of getDevIds, which this check does not test.
                    if (null != groupBean.getDeviceBeans() && groupBean.getDeviceBeans().size() > 0) {
                        deviceController.launchDeviceActivity(requireActivity(), groupBean.getId(), false, groupBean.getProductId(), groupBean.getDevIds().get(0), isLight);
                    }
                } else if (view.getId() == R.id.edit) {
                    GroupBean bean = (GroupBean) adapter.getData().get(position);
                    //分组编辑
                    Intent intent = new Intent(requireActivity(), GroupDetailActivity.class);
                    new StringBuilder("groupId:").append(bean.getId()).toString();
                    // The editor gets the group id, the local id and is_edit=true as separate
                    // extras rather than the whole bean.
                    intent.putExtra("groupId", bean.getId());
                    intent.putExtra("localId", bean.getLocalId());
                    intent.putExtra("is_edit", true);
                    AppUtils.startActivity(requireActivity(), intent, 0, false);
                }
            }
        });
        // Two columns, so group cells sit in pairs under the header.
        rv.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        rv.setAdapter(adapter);
        View header = getLayoutInflater().inflate(R.layout.header, rv, false);
        ImageView imageView = header.findViewById(R.id.iv);
        TextView textView = header.findViewById(R.id.tv);
        AppUtils.loadImage(R.mipmap.ic_group, imageView);
        textView.setText("一键同时控制多个同类型设备");
        adapter.addHeaderView(header);
        // Created last, once the adapter its callbacks fill exists.
        presenter = new SceneRepository(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_rv;
    }

    @Override
    public void initData() {
        // Only wires pull-to-refresh; the first request comes from loadData.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must stay paired with the unregister in onDestroyView, because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the UI thread. Only "refresh_group" reloads, and other types fall through
     * unhandled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        String event = messageEvent.getType();
        switch (event) {
            case "refresh_group":
                presenter.loadHomeGroups(1);
                break;
        }
    }

    @Override
    public void loadData() {
        // Same request as pull-to-refresh and the "refresh_group" event.
        presenter.loadHomeGroups(1);
    }
}
