/*
 * Tab fragment that shows the device list for one room name, or for the whole home when the name
 * is empty, in either a one-column list or a two-column grid. DeviceListPresenter loads devices by
 * name and reports back through the DeviceListView methods. Those methods fill both adapters, so
 * switching layouts needs no reload. EventBus messages, received between onViewCreated and
 * onDestroyView, switch the layout or trigger a reload. A refresh layout handed in through
 * setCallback is finished whenever loading ends.
 */
package com.dradato.star.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.LazyActionFragment;
import app.device.ui.DeviceChildClickListener;
import app.device.ui.DeviceLongClickListener;
import device.list.adapter.DeviceListAdapter;
import device.list.adapter.DeviceListCompactAdapter;
import app.device.gateway.DeviceListPresenter;
import app.home.view.DeviceListView;
import common.util.AppUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.constant.MessageEvent;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllDeviceFragment extends LazyActionFragment implements DeviceListView {
    public DeviceListPresenter presenter;
    public DeviceListAdapter listAdapter;
    public DeviceListCompactAdapter gridAdapter;
    public String name;
    public RefreshLayout refreshHelper;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public AllDeviceFragment() {
        Boolean.valueOf(false);
    }

    /**
     * The name is stored in the arguments and read back in initView; it is the key passed to every
     * loadDevices call.
     */
    public static AllDeviceFragment newInstance(String name) {
        Bundle args = new Bundle();
        AllDeviceFragment device = new AllDeviceFragment();
        args.putString("name", name);
        device.setArguments(args);
        return device;
    }

    @Override
    public void showDeviceList(List<DeviceBean> devices) {
        // The home's devices (the tab without a room name) are cached under key 0. Both adapters
        // are bound so that either layout is current.
        if (TextUtils.isEmpty(name)) {
            SmarttyAPP.devicesByGroup.put(0, devices);
        }
        listAdapter.setList(devices);
        gridAdapter.setList(devices);
    }

    /**
     * Tag 1 refreshes the adapter chosen by SmarttyAPP.launchCount: the grid adapter when it
     * equals 1, the list adapter otherwise. Tag 2 reloads the devices for this tab.
     */
    @Override
    public void showResult(int tag, Object data) {
        dismissDialog();
        switch (tag) {
            case 1:
                if (SmarttyAPP.launchCount == 1) gridAdapter.notifyDataSetChanged();
                else listAdapter.notifyDataSetChanged();
                break;
            case 2:
                presenter.loadDevices(name);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_device;
    }

    @Override
    public void showToast(int index) {

    }

    @Override
    public void showEmpty() {
        // createEmptyView inflates with getActivity(), so the empty view is only set while the
        // fragment is attached. Only the list adapter gets it.
        if (getActivity() != null) {
            listAdapter.setEmptyView(createEmptyView());
        }
    }

    @Override
    public void showList() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNoHome() {

    }

    @Override
    public void hideLoading() {
        // Null until setCallback runs. Both refresh and load-more are ended, since either one may
        // be in progress.
        if (refreshHelper != null) {
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Boolean.valueOf(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView limits event handling to the time rv
        // exists, which the layout events rely on.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
    }

    /**
     * Runs on the main thread because it replaces the RecyclerView's layout manager and adapter.
     * Both adapters get the scale-in animation whichever one is shown. Unknown event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case "LinearLayout":
                rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
                listAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                gridAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                rv.setAdapter(listAdapter);
                break;
            case "GridLayout":
                rv.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
                listAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                gridAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                rv.setAdapter(gridAdapter);
                break;
            case "refresh_device":      //刷新设备列表
                presenter.loadDevices(name);
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Loads this tab's devices; setCallback and the tag 2 result make the same call.
     */
    @Override
    public void loadData() {
        presenter.loadDevices(name);
    }

    @Override
    public void initView(View view) {
        presenter = new DeviceListPresenter(this, this);
        name = getArguments().getString("name");
        new ArrayList<>();
        rv.setHasFixedSize(true);
        listAdapter = new DeviceListAdapter(R.layout.item_device_list);
        listAdapter.setAnimationEnable(true);
        // One click listener and one long-click listener are shared by both adapters, so rows
        // behave the same in either layout. Long presses are reported only for tv_action.
        DeviceChildClickListener childClickListener = new DeviceChildClickListener(this);
        DeviceLongClickListener childLongClickListener = new DeviceLongClickListener(this);

        listAdapter.setOnItemChildClickListener(childClickListener);
        listAdapter.addChildLongClickViewIds(R.id.tv_action);
        listAdapter.setOnItemChildLongClickListener(childLongClickListener);

        gridAdapter = new DeviceListCompactAdapter(R.layout.item_device_grid);
        gridAdapter.setAnimationEnable(true);
        gridAdapter.setOnItemChildClickListener(childClickListener);
        gridAdapter.addChildLongClickViewIds(R.id.tv_action);
        gridAdapter.setOnItemChildLongClickListener(childLongClickListener);


        // Starts in list layout; a "GridLayout" event switches it to the grid.
        rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rv.setAdapter(listAdapter);

        // The animation plays every time a row comes into view, not only the first time.
        listAdapter.setAnimationFirstOnly(false);
        gridAdapter.setAnimationFirstOnly(false);
        listAdapter.setEmptyView(createEmptyView());
    }

    @Override
    public void showError(int codeId) {
        dismissDialog();
    }

    /**
     * Vibrates for 100 ms through the activity's vibrator service; requireActivity throws if the
     * fragment is not attached.
     */
    public static void vibrate2(AllDeviceFragment context) {
        Vibrator vibrator = (Vibrator) context.requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100L);
    }

    /**
     * Builds a new empty-state view on each call, inflated against rv without attaching it, with
     * the no-device icon and tip text.
     */
    public final View createEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, rv, false);
        emptyView.findViewById(R.id.vLine).setBackgroundResource(R.drawable.shape_line_trable);
        ImageView imgIcon = emptyView.findViewById(R.id.iv_cover);
        TextView tv_state = emptyView.findViewById(R.id.tv_tip);
        AppUtils.loadImage(R.mipmap.ic_no_device, imgIcon);
        tv_state.setText("暂无设备");
        return emptyView;
    }

    /**
     * Keeps the refresh layout so hideLoading can finish it, then reloads this tab's devices.
     */
    @Override
    public void setCallback(RefreshLayout callback) {
        refreshHelper = callback;
        presenter.loadDevices(name);
    }
}
