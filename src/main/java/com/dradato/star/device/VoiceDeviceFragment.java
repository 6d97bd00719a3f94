/*
 * Lists the user's voice devices in a RecyclerView that can switch between a list and a two-column
 * grid. A gateway query with code 1 hands the devices to onItemBound. That method turns each one
 * into a DeviceBean and asks DcaSdk for its online status. callbackCount counts the replies, and
 * the adapters are filled once all of them have arrived. Both adapters share the same device list
 * and click listeners, so an EventBus layout message only swaps the layout manager and adapter.
 * setCallback supplies a RefreshLayout, which is finished when the list is shown or the gateway
 * calls onItemRemoved.
 */
package com.dradato.star.device;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.LazyActionFragment;
import app.network.AdapterCallback;
import app.device.ui.VoiceDeviceClickListener;
import app.device.ui.VoiceDeviceLongClickListener;
import device.list.adapter.DeviceListAdapter;
import device.list.adapter.DeviceListCompactAdapter;
import app.device.gateway.DeviceGateway;
import com.dradato.star.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.DeviceStatus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.device.entity.VoiceQueryEntity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceDeviceFragment extends LazyActionFragment implements AdapterCallback {

    @BindView(R.id.rv)
    public RecyclerView rv;

    public DeviceListAdapter listAdapter;
    public DeviceListCompactAdapter gridAdapter;
    public DeviceGateway devicePresenter;
    /**
     * Set by setCallback; until then it is null and the refresh completion calls are skipped.
     */
    public RefreshLayout refreshLayout;
    /**
     * Raw gateway result; devices is built from it, index by index.
     */
    public List<VoiceQueryEntity.ResultBean.DevicesBean> deviceList;
    /**
     * Rebuilt on every load; status callbacks compare against it to tell whether they belong to
     * the current load.
     */
    public List<DeviceBean> devices;
    /**
     * Number of status replies received for the current devices list; reset before each round.
     */
    public int callbackCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_device;
    }

    public static VoiceDeviceFragment newInstance() {
        Bundle args = new Bundle();
        VoiceDeviceFragment fragment = new VoiceDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setCallback(RefreshLayout refreshLayout) {
        this.refreshLayout=refreshLayout;
        devicePresenter.queryVoiceDevices(1);
    }

    @Override
    public void initView(View rootView) {
        devicePresenter=new DeviceGateway(this);
        // The subscription lives from here to onDestroyView, once for each view.
        EventBus.getDefault().register(this);//订阅消息
        VoiceDeviceClickListener deviceClickListener=new VoiceDeviceClickListener(this);
        VoiceDeviceLongClickListener deviceLongClickListener=new VoiceDeviceLongClickListener(this);
        new ArrayList<>();
        rv.setHasFixedSize(true);
        listAdapter=new DeviceListAdapter(R.layout.item_voice_device_list);
        listAdapter.setAnimationEnable(true);
        listAdapter.setOnItemChildClickListener(deviceClickListener);
        // Long clicks are reported only for the ry_switch child of each item, in both layouts.
        listAdapter.addChildLongClickViewIds(new int[]{R.id.ry_switch});
        listAdapter.setOnItemChildLongClickListener(deviceLongClickListener);
        gridAdapter=new DeviceListCompactAdapter(R.layout.item_voice_device_grid);
        gridAdapter.setAnimationEnable(true);
        gridAdapter.setOnItemChildClickListener(deviceClickListener);
        gridAdapter.addChildLongClickViewIds(new int[]{R.id.ry_switch});
        gridAdapter.setOnItemChildLongClickListener(deviceLongClickListener);
        // Starts in list layout; the grid is used only after a "GridLayout" message.
        rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rv.setAdapter(listAdapter);
        listAdapter.setAnimationFirstOnly(false);//设置是否支持加载下一页
        gridAdapter.setAnimationFirstOnly(false);
    }

    @Override
    public void initData() {

    }


    //获取设备当前在线状态
    public void fetchDeviceStatus(final int i){
        // getDeviceStatus takes no device, so the SDK's current device id is set to this device
        // before each call.
        DcaSdk.setCurrentDeviceId(devices.get(i).getDevId());
        // Captures the list of this load; a later load replaces devices, and replies for the old
        // list return without counting.
        final List<DeviceBean> round=devices;
        DcaSdk.getDeviceManager().getDeviceStatus(new Callback() {
            @Override
            public void onFailure(int errType, String msg) {
                if (round!=devices) {
                    return;
                }
                // Failures count too, so one failed device does not stop the list from appearing;
                // its gwType stays as built.
                callbackCount++;
                // Example: with 3 devices, the third reply, success or failure and in any order,
                // calls refreshList.
                if (callbackCount==devices.size()) {
                    refreshList();
                }
            }

            @Override
            public void onSuccess(Object object) {
                if (round!=devices) {
                    return;
                }
                DeviceStatus status= (DeviceStatus) object;
                callbackCount++;
                // A null status is counted but leaves gwType unchanged.
                if (status!=null) {
                    String log="getDeviceStatus："+status.getStatus().equals("online");
                    // An "online" status writes "online" into gwType; any other status clears it
                    // to an empty string.
                    if (status.getStatus().equals("online")){
                        devices.get(i).setGwType("online");
                    }else{
                        devices.get(i).setGwType("");
                    }
                }
                if (callbackCount==devices.size()) {
                    refreshList();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//取消订阅
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在main线程中执行
    public void onMessageEvent(MessageEvent event){
        String type=event.getType();
        // Event types other than the two layout names are ignored.
        switch (type){
            case "GridLayout":
            case "LinearLayout":
                // PopupArrow posts the layout to show (and keeps launchCount itself): "GridLayout"
                // is a two-column grid, "LinearLayout" the list. Both adapters hold the same data,
                // so swapping needs no reload.
                if (type.equals("GridLayout")){
                    rv.setLayoutManager(new GridLayoutManager(requireActivity(),2));
                    listAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                    gridAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                    // gridAdapter already received the same list in refreshList, so its rows
                    // appear without a new query.
                    rv.setAdapter(gridAdapter);
                }else{
                    rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
                    listAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                    gridAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
                    rv.setAdapter(listAdapter);
                }
                break;
        }
    }

    @Override
    public void loadData() {
        // Issues the same device query, code 1, as setCallback.
        devicePresenter.queryVoiceDevices(1);
    }

    @Override
    public void onItemInserted(int code) {

    }

    @Override
    public void onItemRemoved(int code) {
        // Only finishes an active refresh or load-more; the adapters keep their current rows.
        if (refreshLayout!=null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onItemBound(Object data, int code) {
        if (code==1){
            deviceList=(List<VoiceQueryEntity.ResultBean.DevicesBean>) data;
            // A null result is treated as an empty list, which leads straight to refreshList with
            // no status queries.
            if (deviceList==null){
                deviceList=new ArrayList<>();
            }
            devices=new ArrayList<>();
            for (int i=0;i<deviceList.size();i++){
                DeviceBean bean=new DeviceBean();
                // The icon comes from imageUrl and falls back to image when imageUrl is null or
                // empty.
                if (TextUtils.isEmpty(deviceList.get(i).getDeviceInfo().getImageUrl())){
                    bean.setIconUrl(deviceList.get(i).getDeviceInfo().getImage());
                }else{
                    bean.setIconUrl(deviceList.get(i).getDeviceInfo().getImageUrl());
                }
                bean.setName(deviceList.get(i).getDeviceAlias());
                // devId holds the device name, which fetchDeviceStatus later passes to
                // DcaSdk.setCurrentDeviceId.
                bean.setDevId(deviceList.get(i).getDeviceName());
                devices.add(bean);
            }
            fetchAllStatus();
        }
    }

    public void fetchAllStatus(){
        // Reset before the round so that replies from this load count from zero.
        callbackCount=0;
        // no status callbacks will arrive for an empty list, so refresh right away
        if (devices.isEmpty()){
            refreshList();
            return;
        }
        // One query is sent per index, and each callback writes into devices at its own index.
        for (int i=0;i<devices.size();i++){
            fetchDeviceStatus(i);
        }
    }
    public void refreshList(){
        String a=devices.size()+":setList:"+(devices.isEmpty()?null:devices.get(0).getIsOnline());
        final FragmentActivity activity=getActivity();
        // If the fragment is detached, the result is dropped, including the refresh completion.
        if (activity==null) {
            return;
        }
        // Adapter and refresh-layout updates always run on the UI thread, whatever thread the
        // status reply arrived on.
        activity.runOnUiThread(()->{
            if (refreshLayout!=null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            // Both adapters get the same list instance, so switching layouts shows identical data.
            listAdapter.setList(devices);
            gridAdapter.setList(devices);
        });
    }
    public static void vibrate3(VoiceDeviceFragment fragment) {
        // requireActivity throws if the fragment is not attached; otherwise the device vibrates
        // for 100 ms.
        Vibrator vib = (Vibrator)fragment.requireActivity().getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(100);
    }
}
