/*
 * Shows the Bluetooth devices fetched from the server as a list or a two-column grid, marking each
 * one by whether the Bluetooth service currently holds a connection to its MAC. A fetch, started
 * by loadData, setCallback or a "refresh_device_ble" event, lands in onItemBound, which keeps the
 * raw list in newDates and passes it to refreshDevices. A timer re-runs refreshDevices on that
 * same list every three seconds, so connection changes show without a refetch. refreshDevices
 * builds DeviceBean items, compares them with lastDevices and, only when something changed, pushes
 * them to both adapters on the UI thread, while layout events swap which adapter the RecyclerView
 * shows.
 */
package com.dradato.star.device.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.LazyActionFragment;
import app.data.remote.DeviceManager2;
import app.data.remote.HomeDeviceListCallback;
import app.bluetooth.scan.BleScanner;
import app.network.AdapterCallback;
import device.list.adapter.DeviceListAdapter;
import device.list.adapter.DeviceListCompactAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.bluetooth.BluetoothLeService;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.db.BLEBo;
import com.dradato.star.device.DeviceManagerActivity;
import com.dradato.star.device.ble.DeviceDetailActivity;
import com.dradato.star.device.entity.DeviceInfoDto;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleDeviceFragment extends LazyActionFragment implements AdapterCallback {

    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Refresh layout whose spinners are ended after a load; it may be null, and every use here
     * checks for that first.
     */
    public RefreshLayout callback;

    public DeviceManager2 presenter;

    public DeviceListAdapter listAdapter;
    public DeviceListCompactAdapter gridAdapter;

    public BluetoothLeService bluetoothService;

    /**
     * Last raw device list from a fetch, a List of BLEBo; it stays null until the first result,
     * and the timer does nothing while it is null.
     */
    public Object newDates;

    /**
     * One timer per fragment instance, scheduled in onAttach and cancelled in onDetach.
     */
    public final Timer timer = new Timer();
    public TimerTask task;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static BleDeviceFragment newInstance() {
        Bundle args = new Bundle();

        BleDeviceFragment fragment = new BleDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drawer_dialog;
    }

    /**
     * Setting the callback also starts a device-list fetch; its result arrives in onItemBound with
     * from = 1.
     */
    @Override
    public void setCallback(RefreshLayout callback) {
        this.callback = callback;
        HashMap<String, String> map = new HashMap<>();
        presenter.api.getHomeDevices(map, new HomeDeviceListCallback(presenter, 1));
    }

    /**
     * Only ends the refresh and load-more animations; the adapters' data is left untouched.
     */
    @Override
    public void onItemRemoved(int pos) {
        if(this.callback!=null){
            this.callback.finishRefresh();
            this.callback.finishLoadMore();
        }
    }

    @Override
    public void initView(View view) {

        // Every fetch in this class goes through this presenter's api, so it is created before the
        // adapters and listeners.
        this.presenter = new DeviceManager2(this);

        OnItemChildClickListener onItemChildClickListener = new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_root) {
                    // The cast holds because refreshDevices fills both adapters with DeviceBean
                    // items.
                    DeviceBean data = (DeviceBean) adapter.getData().get(position);
                    DeviceInfoDto.AppsEntity deviceInfoDto = new DeviceInfoDto.AppsEntity();
                    deviceInfoDto.setMac(data.getMac());
                    deviceInfoDto.setImage(data.getIconUrl());
                    deviceInfoDto.setName(data.getName());
                    // categoryCode was built as operateDeviceType + "" in refreshDevices, so it
                    // parses back to that int, e.g. 3 becomes "3" and then 3 again.
                    deviceInfoDto.setClassType(Integer.parseInt(data.getCategoryCode()));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", deviceInfoDto);
                    Intent intent = new Intent(requireActivity(), DeviceDetailActivity.class);
                    intent.putExtras(bundle);
                    common.util.AppUtils.startActivity(requireActivity(), intent, 0, false);
                }
            }
        };

        OnItemChildLongClickListener itemChildLongClickListener = new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Gives 100 ms of vibration as feedback before the device manager opens.
                vibrate4(BleDeviceFragment.this);

                Intent intent = new Intent(requireActivity(), DeviceManagerActivity.class);
                intent.putExtra("FragmentName", 1);
                common.util.AppUtils.startActivity(requireActivity(), intent, 0, false);


                // Returning true reports the long press as consumed, so no click follows.
                return true;
            }
        };
        // Both adapters share the same listeners and the clickable child ll_root. Only one is
        // attached at a time; the layout events swap them.
        rv.setHasFixedSize(true);
        listAdapter = new DeviceListAdapter(R.layout.item_device_list);
        listAdapter.setAnimationEnable(true);
        listAdapter.setOnItemChildClickListener(onItemChildClickListener);
        listAdapter.addChildClickViewIds(R.id.ll_root);
        listAdapter.addChildLongClickViewIds(R.id.ll_root);
        listAdapter.setOnItemChildLongClickListener(itemChildLongClickListener);

        gridAdapter = new DeviceListCompactAdapter(R.layout.item_device_list_compact);
        gridAdapter.setAnimationEnable(true);
        gridAdapter.setOnItemChildClickListener(onItemChildClickListener);
        gridAdapter.addChildClickViewIds(R.id.ll_root);
        gridAdapter.addChildLongClickViewIds(R.id.ll_root);
        gridAdapter.setOnItemChildLongClickListener(itemChildLongClickListener);

        // Starts in list mode; the grid adapter is filled too but stays detached until a
        // "GridLayout" event arrives.
        rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rv.setAdapter(listAdapter);

        // With first-only turned off, the item animation replays each time a row scrolls into
        // view, not just the first time.
        listAdapter.setAnimationFirstOnly(false);
        listAdapter.setFilter("ble");


        gridAdapter.setAnimationFirstOnly(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //3s执行的定时任务
        task = new TimerTask() {
            public void run() {
                if (newDates != null){
                    refreshDevices(newDates);
                }
            }
        };
        // The first run is immediate (delay 0), then one every 3000 ms; until a fetch completes,
        // each run is a no-op because newDates is null.
        timer.schedule(task, 0, 3000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only while the view exists, because the handler touches rv; onDestroyView
        // unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops all further timer runs once the fragment leaves its activity.
        timer.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case "GridLayout":
            case "LinearLayout":
                // PopupArrow posts the layout to show and keeps SmarttyAPP.launchCount (0 list,
                // 1 grid) itself. Being app-wide, the choice outlives this fragment.
                if (messageEvent.getType().equals("GridLayout")) { // 由列表变成网格样式
                    // Two columns per row.
                    rv.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
                    listAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                    gridAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                    rv.setAdapter(gridAdapter);
                } else {
                    rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
                    listAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                    gridAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                    rv.setAdapter(listAdapter);
                }
                break;
            // Repeats the same request as loadData, so the result comes back through the same
            // onItemBound path.
            case "refresh_device_ble":
                HashMap<String, String> map = new HashMap<>();
                presenter.api.getHomeDevices(map, new HomeDeviceListCallback(presenter, 1));
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        // Fetches the home device list with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        presenter.api.getHomeDevices(map, new HomeDeviceListCallback(presenter, 1));
    }

    @Override
    public void onItemBound(Object res, int from) {
        switch (from) {
            case 1:

                // The service is taken from the scanner once, on the first result, and reused by
                // every later refresh.
                if (bluetoothService == null) {
                    bluetoothService = BleScanner.instance.service;
                }
                // Kept so the timer can rebuild the items from this same list every 3 s, picking
                // up connection changes without a new fetch.
                newDates=res;
                refreshDevices(res);
                break;
            default:
                break;
        }
    }

    /**
     * Items last pushed to the adapters; it starts empty, so the first non-empty result always
     * differs in size and is shown.
     */
    public ArrayList<DeviceBean> lastDevices = new ArrayList<>();

    /**
     * Synchronized because both the timer thread and onItemBound call it, and both read and
     * replace lastDevices. res must be a List of BLEBo; each entry becomes a DeviceBean carrying
     * its icon, name, MAC and device type as a string.
     */
    public final synchronized void refreshDevices(Object res) {
        List<BLEBo> singleDeviceList = (List<BLEBo>) res;
        final ArrayList<DeviceBean> devices = new ArrayList<>();

        for (int i = 0; i < singleDeviceList.size(); i++) {
            DeviceBean dip = new DeviceBean();
            dip.setIconUrl(singleDeviceList.get(i).imageUrl);
            dip.setName(singleDeviceList.get(i).bluetoothDeviceName);
            // Online is always false here; the connection state is carried by the communication
            // flag set below instead.
            dip.setIsOnline(false);
            dip.setMac(singleDeviceList.get(i).bluetoothMac);
            dip.setCategoryCode(singleDeviceList.get(i).operateDeviceType + "");
            // Whether the service's link to this MAC is up becomes the item's communication flag.
            if (bluetoothService.isConnected(singleDeviceList.get(i).bluetoothMac)) {
                dip.setHasBleCommunication(true);
            } else {
                dip.setHasBleCommunication(false);
            }
            devices.add(dip);
        }
        // 与上次的数据比较，有变化时才刷新列表
        boolean needRefresh=false;
        ArrayList<DeviceBean> devicesCache=this.lastDevices;
        // Items are compared by position, and only the communication flag and the name count.
        // Example: with a cache of 3 and a new list of 3 where item 2's link dropped, the list
        // refreshes; a changed MAC, icon or type alone at the same position does not refresh it; 3
        // items against 4 refreshes. An empty result against an empty cache compares equal, so
        // nothing is pushed and the spinner is not ended here.
        if (devicesCache != null && devicesCache.size()== devices.size()){
            for (int i = 0; i < devicesCache.size(); i++) {
                if (devicesCache.get(i).isHasBleCommunication()!=devices.get(i).isHasBleCommunication()){
                    needRefresh=true;
                }
                if (!Objects.equals(devicesCache.get(i).getName(), devices.get(i).getName())){
                    needRefresh=true;
                }
            }
        }else {
            needRefresh=true;
        }

        if (needRefresh){
            System.out.println("开始刷新数据了");
            final Activity activity = getActivity();
            // Without an activity there is no UI thread to post to; lastDevices is left unchanged,
            // so the next timer run sees the same difference and tries again.
            if (activity == null) {
                return;
            }
            // The cache is replaced before the post, so a timer run that arrives before the UI
            // update compares against the new list and queues no duplicate.
            lastDevices=devices;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.finishRefresh();
                        callback.finishLoadMore();
                    }
                    // Both adapters get the same list, so switching layouts shows current data
                    // without a refetch.
                    listAdapter.setList(devices);
                    gridAdapter.setList(devices);
                }
            });

        }
    }

    @Override
    public void onItemInserted(int pos) {

    }


    /**
     * Vibrates for 100 ms through the host activity's vibrator service; requireActivity throws if
     * the fragment is not attached.
     */
    public static void vibrate4(BleDeviceFragment activity) {
        // 震动100毫秒
        long milliseconds = 100;
        Vibrator vib = (Vibrator) activity.requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
