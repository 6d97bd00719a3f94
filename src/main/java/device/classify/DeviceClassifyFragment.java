/*
 * Shows a two-pane picker for one device type: a vertical list of device classes and a
 * three-column grid of the selected class's second-level types. loadDeviceClasses fills both panes
 * from the greenDAO cache, or from a server request when the type's application flag is set or the
 * cache is empty. That response comes back through onItemBound, which rewrites the cache and fills
 * the same lists. initView must run before initData and loadData, because both use the adapters,
 * lists, presenter and deviceType it sets. Tapping a class swaps the grid contents; tapping a grid
 * item opens a pairing screen chosen by deviceType and the item's wifiType.
 */
package device.classify;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AdapterCallback;
import app.data.remote.BannerListCallback;
import app.data.remote.DeviceManager2;
import app.ui.base.LazyFragment;
import app.ui.base.adapter.BaseRecyclerAdapter;
import shared.app.core.ui.adapter.ChildItemClickListener;

import common.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.db.DeviceClassEntity;
import com.dradato.star.db.DeviceClassEntityDao;
import com.dradato.star.db.DeviceSecondBOsEntity;
import com.dradato.star.device.AddDeviceTipActivity;
import com.dradato.star.device.DeviceClassifyListActivity;
import com.dradato.star.device.SearchBleActivity;
import com.dradato.star.device.ZigbeeBindActivity;
import com.dradato.star.device.ZigbeeSubBindActivity;
import com.dradato.star.device.adapter.DeviceClassifyList3Adapter;
import com.dradato.star.device.ble.AddBleDeviceActivity;
import com.dradato.star.device.entity.AppDeviceEntity;
import com.dradato.star.device.entity.DeviceInfoDto;
import com.dradato.star.ui.QRCodeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passed to DeviceManager2 in initView as its AdapterCallback, so fetched class lists arrive at
 * onItemBound and its other callbacks.
 */
public class DeviceClassifyFragment extends LazyFragment implements AdapterCallback {

    public DeviceManager2 presenter;

    /**
     * Set in initView by casting the host activity, so the fragment must be hosted by
     * DeviceClassifyListActivity, which supplies both DAOs used for the cache.
     */
    public DeviceClassifyListActivity classifyActivity;

    /**
     * Backing list of classAdapter; each entry's check flag drives the selected look of its row in
     * onBindItem.
     */
    public List<AppDeviceEntity> classList;

    public RecyclerView classRecycler;

    public RecyclerView secondTypeRecycler;

    public DeviceClassifyList3Adapter secondTypeAdapter;

    public BaseRecyclerAdapter<AppDeviceEntity> classAdapter;

    /**
     * The "type" argument ("1", "2" or "3" in the branches below). It selects the cache partition,
     * the application refresh flag and the pairing flow for grid taps.
     */
    public String deviceType;

    /**
     * Class whose second-level types are currently in the grid; its name decides classType in the
     * deviceType "1" flow.
     */
    public AppDeviceEntity selectedEntity;

    /**
     * The same list instance secondTypeAdapter was built with, so it is always cleared and
     * refilled in place and then notified, never reassigned.
     */
    public List<AppDeviceEntity.DeviceSecondTypeBOsBean> secondTypeList;

    /**
     * The type is stored under "type", which initView and every server request map read back.
     */
    public static DeviceClassifyFragment newInstance (String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        DeviceClassifyFragment fragment = new DeviceClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

        // Tapping a class copies its second-level types into the grid and moves the check mark to
        // that row.
        classAdapter.onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                secondTypeList.clear();
                secondTypeList.addAll(classList.get(position).deviceSecondTypeBOs);
                selectedEntity = classList.get(position);
                secondTypeAdapter.notifyDataSetChanged();

                // Clearing every flag first leaves exactly one checked row, so only the tapped
                // class shows as selected.
                for (AppDeviceEntity entity : classList) {
                    entity.setCheck(false);
                }
                classList.get(position).setCheck(true);
                classAdapter.notifyDataSetChanged();
            }
        };

        secondTypeAdapter.setOnItemClickListener(new ChildItemClickListener() {
            @Override
            public void onChildClick(View view, int position) {
                // deviceType "1", "2" and "3" map to flows 0, 1 and 2. Any other value leaves -1,
                // which matches no case, so the tap does nothing.
                int type = -1;
                switch (deviceType) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                }

                switch (type) {
                    case 0:
                        Bundle bundle = new Bundle();
                        // Builds the entry handed to AddBleDeviceActivity under "data", with the
                        // MAC left empty and the name and image taken from the tapped second-level
                        // type.
                        DeviceInfoDto.AppsEntity appsEntity = new DeviceInfoDto.AppsEntity();
                        appsEntity.setMac("");
                        appsEntity.setName(secondTypeList.get(position).name);
                        // The name of the selected class sets classType: containing 床 gives 3,
                        // containing 沙发 gives 2, anything else 1. 床 is tested first, so a name
                        // with both gives 3.
                        if (selectedEntity.name.contains("床")) {
                            appsEntity.setClassType(3);
                        } else if (selectedEntity.name.contains("沙发")) {
                            appsEntity.setClassType(2);
                        } else {
                            appsEntity.setClassType(1);
                        }
                        appsEntity.setImage(secondTypeList.get(position).image);
                        // Integer.parseInt throws NumberFormatException if the second-level type's
                        // deviceType string is not a plain integer.
                        appsEntity.setType(Integer.parseInt(secondTypeList.get(position).deviceType));
                        bundle.putSerializable("data", appsEntity);
                        ((BaseActivity)requireActivity()).openActivity(bundle, 1003, AddBleDeviceActivity.class);
                        break;
                    case 1:
                        // TextUtils.isEmpty covers both null and "", so an item without a wifiType
                        // opens nothing.
                        if (TextUtils.isEmpty(secondTypeList.get(position).wifiType)) {
                            return;
                        }
                        // map the wifi type to the pairing flow
                        switch (secondTypeList.get(position).wifiType) {
                            case "1":
                                type = 0;
                                break;
                            case "4":
                                type = 1;
                                break;
                            case "2":
                                type = 2;
                                break;
                            case "3":
                                type = 3;
                                break;
                            // wifiType "1" leads to the Wi-Fi guide, "4" to the QR scanner, "2" to
                            // Zigbee binding and "3" to sub-device binding. Any other value ends
                            // at -1 and opens nothing.
                            default:
                                type = -1;
                                break;
                        }
                        switch (type) {
                            case 0:
                                // When Wi-Fi is off, the guide opens only if the user presses the
                                // positive button in the confirm dialog. Any other button leaves
                                // Wi-Fi off and opens nothing.
                                final WifiManager wifiManager = (WifiManager)requireActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                if (!wifiManager.isWifiEnabled()) {
                                    AppUtils.showConfirmDialog(requireContext(), requireActivity().getString(R.string.wifi_tips), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                // The return value of setWifiEnabled is not checked,
                                                // so the guide opens whether or not Wi-Fi actually
                                                // turned on.
                                                wifiManager.setWifiEnabled(true);
                                                //跳转到指南
                                                requireActivity().startActivity(new Intent(requireActivity(), AddDeviceTipActivity.class));
                                            }
                                        }
                                    });
                                } else {
                                    AppUtils.startActivity(requireActivity(), AddDeviceTipActivity.class, 0, false);
                                }
                                break;
                            case 1:
                                AppUtils.startActivity(requireActivity(), QRCodeActivity.class, 0, false);
                                break;
                            case 2:
                                AppUtils.startActivity(requireActivity(), ZigbeeBindActivity.class, 0, false);
                                break;
                            case 3:
                                // A null or empty device list from devicesByGroup leaves gateWays
                                // empty and falls through to the toast.
                                List<DeviceBean> deviceBeans = SmarttyAPP.devicesByGroup.get(0);
                                List<DeviceBean> gateWays = new ArrayList<>();
                                if (deviceBeans != null && deviceBeans.size() > 0) {
                                    for (int i = 0; i < deviceBeans.size(); i++) {
                                        // Every Zigbee-Wi-Fi gateway is collected, but only the
                                        // first one's devId is passed on as "intent_gwid".
                                        if (deviceBeans.get(i).isZigBeeWifi()) {
                                            gateWays.add(deviceBeans.get(i));
                                        }
                                    }
                                }
                                if (gateWays.size() > 0) {
                                    Intent intent = new Intent(requireActivity(), ZigbeeSubBindActivity.class);
                                    intent.putExtra("intent_gwid", gateWays.get(0).devId);
                                    AppUtils.startActivity(requireActivity(), intent, 0, false);
                                } else {
                                    showToast("暂无网关设备");
                                }
                                break;
                        }
                        break;
                    case 2:
                        // TextUtils.equals also accepts null, so a missing wifiType falls through
                        // to the BLE search. Both screens receive the tapped item as the "device"
                        // extra.
                        if (TextUtils.equals(secondTypeList.get(position).wifiType, "4")) {
                            Intent intent = new Intent(requireActivity(), QRCodeActivity.class);
                            intent.putExtra("device", secondTypeList.get(position));
                            AppUtils.startActivity(requireActivity(), intent, 0, false);
                        } else {
                            Intent intent = new Intent(requireActivity(), SearchBleActivity.class);
                            intent.putExtra("device", secondTypeList.get(position));
                            AppUtils.startActivity(requireActivity(), intent, 0, false);
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void loadData() {
        loadDeviceClasses();
    }


    public void loadDeviceClasses() {
        // The progress dialog opened here is closed on the cache path below, or in onItemBound
        // once the fetch returns.
        showDialog(false, false);
        // Each device type has its own application flag. While that flag is set, the class list is
        // fetched from the server instead of the local cache. onItemBound clears the flag, so
        // later visits read the cache.
        if (deviceType.equals("3") && SmarttyAPP.initDone) {
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("deviceType", getArguments().getString("type"));
            // Tag 1 routes the response to the tag == 1 branch of onItemBound.
            presenter.api.getAppDevices(requestMap, new BannerListCallback(presenter, 1));
        } else if (deviceType.equals("1") && SmarttyAPP.networkReady) {
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("deviceType", getArguments().getString("type"));
            presenter.api.getAppDevices(requestMap, new BannerListCallback(presenter, 1));
        } else if (deviceType.equals("2") && SmarttyAPP.loginChecked) {
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("deviceType", getArguments().getString("type"));
            presenter.api.getAppDevices(requestMap, new BannerListCallback(presenter, 1));
        } else {
            // Reads only the rows cached for this deviceType. Integer.valueOf throws
            // NumberFormatException if deviceType is not numeric.
            org.greenrobot.greendao.query.QueryBuilder<DeviceClassEntity> query = classifyActivity.classEntityDao.queryBuilder();
            query.where(DeviceClassEntityDao.Properties.DeviceType.eq(Integer.valueOf(deviceType)));
            List<DeviceClassEntity> classEntities = query.list();

            if (classEntities != null && classEntities.size() > 0) {
                List<AppDeviceEntity> list = new ArrayList<>();
                for (DeviceClassEntity classEntity : classEntities) {
                    AppDeviceEntity entity = new AppDeviceEntity();
                    entity.name = classEntity.name;
                    entity.deviceType = classEntity.deviceType;
                    // The second-level types are cached as a JSON string on each class row and
                    // parsed back here. This is the same form onItemBound writes.
                    entity.deviceSecondTypeBOs = JSON.parseArray(classEntity.deviceSecondTypeBOs, AppDeviceEntity.DeviceSecondTypeBOsBean.class);
                    list.add(entity);
                }
                classList.clear();
                classList.addAll(list);

                // The first class is selected by default. The size check above guarantees index 0
                // exists.
                selectedEntity = classList.get(0);
                classList.get(0).setCheck(true);
                classAdapter.dataList.clear();
                classAdapter.dataList.addAll(classList);
                classAdapter.notifyDataSetChanged();
                classAdapter.dataSetObservable.notifyChanged();
                // Resets the adapter's own position tracking. The visible selection comes from the
                // check flags set just above.
                classAdapter.selectedPosition = -1;
                secondTypeList.clear();
                secondTypeList.addAll(classList.get(0).deviceSecondTypeBOs);
                secondTypeAdapter.notifyDataSetChanged();
                dismissDialog();
            } else {
                // An empty cache falls back to the same server fetch. That fetch fills the cache
                // in onItemBound, so later loads without the flag read from it.
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put("deviceType", getArguments().getString("type"));
                presenter.api.getAppDevices(requestMap, new BannerListCallback(presenter, 1));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_1;
    }

    @Override
    public void initView(View view) {
        classifyActivity = (DeviceClassifyListActivity)getActivity();
        // The presenter gets this fragment as its callback, so responses requested through
        // presenter.api come back to onItemBound or onItemRemoved.
        presenter = new DeviceManager2(this);
        classRecycler = view.findViewById(R.id.rvClassList);
        secondTypeRecycler = view.findViewById(R.id.rvSecondList);
        deviceType = getArguments().getString("type");
        secondTypeList = new ArrayList<>();
        classList = new ArrayList<>();
        // Both adapters wrap the same list instances that loading and clicks later mutate, so a
        // notify call is enough to refresh them.
        secondTypeAdapter = new DeviceClassifyList3Adapter(secondTypeList);
        classAdapter = new BaseRecyclerAdapter<AppDeviceEntity>(classList, R.layout.item_device_class) {
            @Override
            public void onBindItem(View itemView, AppDeviceEntity item, int position) {
                ((TextView) itemView.findViewById(R.id.tv_name)).setText(item.name);
                // The row's selected state mirrors the entity's check flag. This is how the
                // highlight set by clicks and loads becomes visible.
                itemView.setSelected(item.isCheck());
            }
        };
        classRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
        classRecycler.setAdapter(classAdapter);

        // Second-level types are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 3);
        secondTypeRecycler.setLayoutManager(gridLayoutManager);
        secondTypeRecycler.setAdapter(secondTypeAdapter);
    }

    @Override
    public void onItemBound(Object obj, int tag) {
        // Only tag 1, used by every getAppDevices call in loadDeviceClasses, is handled. Other
        // tags are ignored and leave the progress dialog open.
        if (tag == 1) {

            // The response is cast without a check to a list of AppDeviceEntity.
            List<AppDeviceEntity> passwordEntities = (List<AppDeviceEntity>)obj;
            List<DeviceClassEntity> deviceClassEntities = new ArrayList<>();
            List<DeviceSecondBOsEntity> deviceSecondBOsEntities = new ArrayList<>();
            for (int i = 0; i < passwordEntities.size(); i++) {
                DeviceClassEntity classEntity = new DeviceClassEntity();
                classEntity.setId(passwordEntities.get(i).id.longValue());
                classEntity.setDelFlag(passwordEntities.get(i).delFlag);
                // Every cached class row is written with status 0, whatever the server sent.
                classEntity.setStatus(0);
                classEntity.setName(passwordEntities.get(i).name);
                classEntity.setSecondNum(passwordEntities.get(i).secondNum);
                classEntity.setDeviceType(passwordEntities.get(i).deviceType);
                // The class's second-level types are stored as one JSON string on its row. The
                // cache path in loadDeviceClasses reads them back with JSON.parseArray.
                classEntity.setDeviceSecondTypeBOs(JSON.toJSONString(passwordEntities.get(i).deviceSecondTypeBOs));
                deviceClassEntities.add(classEntity);

                // Each second-level type is also stored as its own row in the second table, keyed
                // by its server id.
                for (int j = 0; j < passwordEntities.get(i).deviceSecondTypeBOs.size(); j++) {
                    DeviceSecondBOsEntity deviceSecondBOsEntity = new DeviceSecondBOsEntity();
                    deviceSecondBOsEntity.setId(passwordEntities.get(i).deviceSecondTypeBOs.get(j).id.longValue());
                    deviceSecondBOsEntity.setName(passwordEntities.get(i).deviceSecondTypeBOs.get(j).name);
                    deviceSecondBOsEntity.setImage(passwordEntities.get(i).deviceSecondTypeBOs.get(j).image);
                    deviceSecondBOsEntity.setDeviceType(passwordEntities.get(i).deviceSecondTypeBOs.get(j).deviceType);
                    deviceSecondBOsEntity.setWifiType(passwordEntities.get(i).deviceSecondTypeBOs.get(j).wifiType);
                    deviceSecondBOsEntities.add(deviceSecondBOsEntity);
                }

            }
            // replace the locally cached classes with the fetched ones
            classifyActivity.classEntityDao.isEntityUpdateable();
            // Only rows of this deviceType are deleted before the new ones are inserted, so other
            // types' cached classes stay. insertOrReplaceInTx writes all rows in one transaction
            // and replaces any row with the same id.
            classifyActivity.classEntityDao.queryBuilder().where(DeviceClassEntityDao.Properties.DeviceType.eq(Integer.valueOf(deviceType))).buildDelete().executeDeleteWithoutDetachingEntities();
            classifyActivity.classEntityDao.insertOrReplaceInTx(deviceClassEntities);

            classifyActivity.secondEntityDao.isEntityUpdateable();
            // Second-level rows are inserted or replaced by id with no delete first, so rows
            // missing from this response stay in that table.
            classifyActivity.secondEntityDao.insertOrReplaceInTx(deviceSecondBOsEntities);
            JSON.toJSONString(passwordEntities);

            classList.clear();
            classList.addAll(passwordEntities);
            // An empty response leaves selectedEntity unchanged and the grid empty. The two
            // isEmpty checks keep get(0) from throwing.
            if (!classList.isEmpty()) {
                selectedEntity = classList.get(0);
                classList.get(0).setCheck(true);
            }
            classAdapter.dataList.clear();
            classAdapter.dataList.addAll(classList);
            classAdapter.notifyDataSetChanged();
            classAdapter.dataSetObservable.notifyChanged();
            classAdapter.selectedPosition = -1;
            secondTypeList.clear();
            if (!classList.isEmpty()) {
                secondTypeList.addAll(classList.get(0).deviceSecondTypeBOs);
            }
            secondTypeAdapter.notifyDataSetChanged();
            dismissDialog();


            //防止后面再滑到这个页面还会刷新
            if (deviceType.equals("3")) {
                SmarttyAPP.initDone = false;
            } else if (deviceType.equals("1")) {
                SmarttyAPP.networkReady = false;
            } else if (deviceType.equals("2")) {
                SmarttyAPP.loginChecked = false;
            }
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // Closes the progress dialog opened in loadDeviceClasses when the presenter reports
        // through this callback instead of onItemBound.
        dismissDialog();
    }

    @Override
    public void onItemInserted(int position) {

    }

}
