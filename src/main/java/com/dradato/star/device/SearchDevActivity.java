/*
 * Provides a search screen over device sub-types cached in the local greenDAO database, and opens
 * the matching add-device flow when one is tapped. On start, initView counts the cached
 * second-level rows. Below 100 rows it fetches device types 1, 2 and 3 from the server in turn
 * through onItemBound, saving each batch with saveDevices, and builds the list only after the
 * third batch. Otherwise it builds the list at once. initList sets up a three-column grid whose
 * contents are replaced by a name-prefix query on each text change, and a tap dispatches on the
 * entry's deviceType and wifiType.
 */
package com.dradato.star.device;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AdapterCallback;
import app.data.remote.DeviceManager2;
import app.data.remote.AppDeviceListCallback;
import app.base.adapter.BaseItemAdapter;

import common.util.AppUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.db.DeviceClassEntity;
import com.dradato.star.db.DeviceClassEntityDao;
import com.dradato.star.db.DeviceSecondBOsEntity;
import com.dradato.star.db.DeviceSecondBOsEntityDao;
import com.dradato.star.device.ble.AddBleDeviceActivity;
import com.dradato.star.device.entity.AppDeviceEntity;
import com.dradato.star.device.entity.DeviceInfoDto;
import com.dradato.star.ui.QRCodeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.DaoException;

//通用搜索
public class SearchDevActivity extends BaseActivity implements AdapterCallback {

    /**
     * Filled in by SearchDevActivity_ViewBinding; whatever is typed here drives the prefix query
     * in afterTextChanged.
     */
    @BindView(R.id.et_content)
    public EditText et_content;

    @BindView(R.id.rv)
    public RecyclerView rv;

    public DeviceManager2 presenter;
    /**
     * Created only in initList, so it stays null until the cached or freshly fetched data is
     * ready.
     */
    public BaseItemAdapter adapter;

    /**
     * Both DAOs come from the app-wide daoSession in initView; saveDevices writes to both, while
     * the search reads only secondDao.
     */
    public DeviceClassEntityDao classDao;
    public DeviceSecondBOsEntityDao secondDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_dev;
    }

    @Override
    public void initView() {
        setTitleText("搜索");
        initBackButton();

        presenter = new DeviceManager2(this);

        classDao = SmarttyAPP.daoSession.deviceClassEntityDao;
        secondDao = SmarttyAPP.daoSession.deviceSecondBOsEntityDao;

        //统计本地已缓存的二级设备类型数量
        QueryBuilder countBuilder = secondDao.queryBuilder();
        long count = countBuilder.count();
        //缓存不足时从服务端依次拉取设备类型
        if (count < 100) {
            showLoading();
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("deviceType", "1");
            // Starts the chain with deviceType "1"; onItemBound then requests "2" and "3", and the
            // loading indicator stays up until the third batch arrives or a request fails.
            presenter.api.getAppDevices(hashMap, new AppDeviceListCallback(presenter, 1));
        } else {
            initList();
        }
    }

    public void initList() {
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BaseItemAdapter(R.layout.item_class2) {
            @Override
            public void convert(BaseViewHolder holder, Object item) {
                // The cast holds because the adapter is only ever given DeviceSecondBOsEntity rows
                // from secondDao queries.
                DeviceSecondBOsEntity entity = (DeviceSecondBOsEntity) item;
                holder.setText(R.id.tv_name, entity.name);
                ImageView icon = holder.getView(R.id.iv_icon);
                AppUtils.loadImage(entity.image, icon);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DeviceSecondBOsEntity item = ((DeviceSecondBOsEntity) adapter.getData().get(position));
                // "1" builds a Bluetooth add request, "2" routes on wifiType, and "3" hands a bean
                // to QR or BLE search; any other value does nothing.
                switch (item.getDeviceType()) {
                    case "1":
                        Bundle bundle = new Bundle();
                        DeviceInfoDto.AppsEntity appsEntity = new DeviceInfoDto.AppsEntity();
                        appsEntity.setMac("");
                        appsEntity.setName(item.name);
                        // The name picks classType: a name containing "床" gives 3, one containing
                        // "沙发" gives 2, and anything else gives 1.
                        if (item.name.contains("床")) {
                            appsEntity.setClassType(3);
                        } else if (item.name.contains("沙发")) {
                            appsEntity.setClassType(2);
                        } else {
                            appsEntity.setClassType(1);
                        }
                        appsEntity.setImage(item.image);
                        // In this branch deviceType is "1", so parseInt always yields 1 here.
                        appsEntity.setType(Integer.parseInt(item.deviceType));
                        bundle.putSerializable("data", appsEntity);
                        Intent intent = new Intent(SearchDevActivity.this, AddBleDeviceActivity.class);
                        intent.putExtras(bundle);
                        AppUtils.startActivity(SearchDevActivity.this, intent, 0, false);
                        break;
                    case "2":
                        // Without a wifiType there is no route to choose, so the tap is ignored.
                        if (TextUtils.isEmpty(item.wifiType)) {
                            return;
                        }
                        switch (item.wifiType) {
                            case "1":
                                // For wifiType "1", if Wi-Fi is off the user is asked first, and
                                // only the positive button turns it on and opens the tip screen;
                                // if it is already on, the tip screen opens directly.
                                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                if (!wifiManager.isWifiEnabled()) {
                                    AppUtils.showConfirmDialog(SearchDevActivity.this, getString(R.string.cannot_use_wifi), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                wifiManager.setWifiEnabled(true);
                                                startActivity(new Intent(SearchDevActivity.this, AddDeviceTipActivity.class));
                                            }
                                        }
                                    });
                                } else {
                                    AppUtils.startActivity(SearchDevActivity.this, AddDeviceTipActivity.class, 0, false);
                                }
                                break;
                            case "4":
                                AppUtils.startActivity(SearchDevActivity.this, QRCodeActivity.class, 0, false);
                                break;
                            case "2":
                                AppUtils.startActivity(SearchDevActivity.this, ZigbeeBindActivity.class, 0, false);
                                break;
                            case "3":
                                // Keeps only devices from group 0 of SmarttyAPP.devicesByGroup
                                // that report isZigBeeWifi; the first match's devId is passed on
                                // as intent_gwid, and a missing or empty group leads to the toast.
                                List<DeviceBean> gateways = new ArrayList<>();//获取网关设备
                                List<DeviceBean> gwList = SmarttyAPP.devicesByGroup.get(0);
                                if (gwList != null && gwList.size() > 0) {
                                    for (int i = 0; i < gwList.size(); i++) {
                                        if (gwList.get(i).isZigBeeWifi()) {
                                            gateways.add(gwList.get(i));
                                        }
                                    }
                                }
                                if (gateways.size() > 0) {
                                    Intent intent1 = new Intent(SearchDevActivity.this, ZigbeeSubBindActivity.class);
                                    intent1.putExtra("intent_gwid", gateways.get(0).devId);
                                    AppUtils.startActivity(SearchDevActivity.this, intent1, 0, false);
                                } else {
                                    showToast("暂无网关设备");
                                }
                                break;
                        }
                        break;
                    case "3":
                        AppDeviceEntity.DeviceSecondTypeBOsBean bean = new AppDeviceEntity.DeviceSecondTypeBOsBean();
                        // The long id is narrowed with intValue, so an id beyond the int range
                        // would wrap.
                        bean.id = new Long(item.getId()).intValue();
                        bean.image = item.image;
                        bean.name = item.name;
                        bean.deviceType = item.deviceType;
                        bean.wifiType = item.wifiType;
                        // TextUtils.equals tolerates null, so wifiType "4" goes to QR scanning and
                        // every other value, null included, goes to SearchBleActivity.
                        if (TextUtils.equals(bean.wifiType, "4")) {
                            Intent intent1 = new Intent(SearchDevActivity.this, QRCodeActivity.class);
                            intent1.putExtra("device", bean);
                            AppUtils.startActivity(SearchDevActivity.this, intent1, 0, false);
                        } else {
                            Intent intent1 = new Intent(SearchDevActivity.this, SearchBleActivity.class);
                            intent1.putExtra("device", bean);
                            AppUtils.startActivity(SearchDevActivity.this, intent1, 0, false);
                        }
                        break;
                }
            }
        });

        //模糊匹配搜索
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text empties the grid instead of showing every entry.
                if (!TextUtils.isEmpty(s.toString())) {
                    QueryBuilder builder = secondDao.queryBuilder();
                    // The pattern is the text plus "%", which makes this a prefix match: "Lam"
                    // finds "Lamp" but not "Desk lamp".
                    builder.where(DeviceSecondBOsEntityDao.Properties.Name.like(s.toString() + "%"));
                    List<DeviceSecondBOsEntity> lists = builder.list();
                    adapter.setList(lists);
                } else {
                    adapter.setList((Collection) null);
                }
            }
        });
    }

    /**
     * Nothing to do for this callback on this screen.
     */
    @Override
    public void onItemInserted(int s) {

    }

    @Override
    public void onItemBound(Object list, int s) {
        // Each case saves its batch before requesting the next type, so all three types are stored
        // before initList runs; the list is assumed to hold AppDeviceEntity items.
        switch (s) {
            case 1:
                saveDevices((List<AppDeviceEntity>) list);
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("deviceType", "2");
                presenter.api.getAppDevices(hashMap, new AppDeviceListCallback(presenter, 2));
                break;
            case 2:
                saveDevices((List<AppDeviceEntity>) list);
                Map<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("deviceType", "3");
                presenter.api.getAppDevices(hashMap1, new AppDeviceListCallback(presenter, 3));
                break;
            case 3:
                saveDevices((List<AppDeviceEntity>) list);
                dismissLoading();
                initList();
                break;
        }
    }

    /**
     * A failure at any step ends the chain: loading is dismissed, a retry toast is shown, and
     * initList is not called on this path.
     */
    @Override
    public void onItemRemoved(int s) {
        dismissLoading();
        showToast("获取数据失败，请重试");
    }

    /**
     * Each first-level type becomes one DeviceClassEntity, with its sub-types kept as a JSON
     * string and status set to 0, plus one DeviceSecondBOsEntity row per sub-type; one type with 4
     * sub-types yields 1 class row and 4 second rows.
     */
    public void saveDevices(List<AppDeviceEntity> info) {
        List<DeviceClassEntity> classEntities = new ArrayList<>();
        List<DeviceSecondBOsEntity> secondEntities = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            DeviceClassEntity entity = new DeviceClassEntity();
            entity.setId(new Long(info.get(i).id));
            entity.setDelFlag(info.get(i).delFlag);
            entity.setStatus(0);
            entity.setName(info.get(i).name);
            entity.setSecondNum(info.get(i).secondNum);
            entity.setDeviceType(info.get(i).deviceType);
            entity.setDeviceSecondTypeBOs(JSON.toJSONString(info.get(i).deviceSecondTypeBOs));
            classEntities.add(entity);
            for (int j = 0; j < info.get(i).deviceSecondTypeBOs.size(); j++) {
                DeviceSecondBOsEntity entity1 = new DeviceSecondBOsEntity();
                entity1.setId(new Long(info.get(i).deviceSecondTypeBOs.get(j).id));
                entity1.setName(info.get(i).deviceSecondTypeBOs.get(j).name);
                entity1.setImage(info.get(i).deviceSecondTypeBOs.get(j).image);
                entity1.setDeviceType(info.get(i).deviceSecondTypeBOs.get(j).deviceType);
                entity1.setWifiType(info.get(i).deviceSecondTypeBOs.get(j).wifiType);
                secondEntities.add(entity1);
            }
        }
        //批量插入或替换
        AbstractDao classBaseDao = classDao;
        boolean classUpdateable = classDao.isEntityUpdateable();
        classBaseDao.insertOrReplaceInTx(classEntities);
        AbstractDao secondBaseDao = secondDao;
        boolean secondUpdateable = secondDao.isEntityUpdateable();
        secondBaseDao.insertOrReplaceInTx(secondEntities);
    }
}
