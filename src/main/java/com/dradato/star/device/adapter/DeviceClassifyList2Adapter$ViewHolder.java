/*
 * Row holder for a device category: it shows the category name and, when the category has child
 * types, a three-column grid of them. A tap on a grid cell starts an add-device flow chosen by
 * deviceType. "3" opens SearchBleActivity with the tapped child, and "1" packs the child into an
 * AppsEntity and opens AddBleDeviceActivity with request code 1003. Any other value treats the
 * tapped position as a choice among QRCodeActivity, ZigbeeBindActivity, ZigbeeSubBindActivity and
 * the Wi-Fi tip screen. childAdapter, deviceType, context and classifyList must be assigned before
 * bind or a tap reads them.
 */
package com.dradato.star.device.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.app.core.ui.adapter.BaseListViewHolder;
import shared.app.core.ui.adapter.ChildItemClickListener;
import common.util.AppUtils;

import butterknife.BindView;

import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.AddDeviceTipActivity;
import com.dradato.star.device.SearchBleActivity;
import com.dradato.star.device.ZigbeeBindActivity;
import com.dradato.star.device.ZigbeeSubBindActivity;
import com.dradato.star.device.ble.AddBleDeviceActivity;
import com.dradato.star.device.entity.DeviceClassifyDto;
import com.dradato.star.device.entity.DeviceInfoDto;
import com.dradato.star.ui.QRCodeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceClassifyList2Adapter$ViewHolder extends BaseListViewHolder<DeviceClassifyDto.TypesBeanX> {
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    /**
     * Must be set before bind reaches a category with child types; bind attaches it to the grid
     * and replaces its click listener.
     */
    public DeviceClassifyList3Adapter childAdapter;
    public String deviceType;
    /**
     * Cast to BaseActivity for starting screens and showing toasts, so it must be a BaseActivity.
     */
    public Context context;
    /**
     * Top-level categories; only entries whose isCheck() is true react to a tap.
     */
    public List<DeviceClassifyDto> classifyList;
@Override
    public void bind(DeviceClassifyDto.TypesBeanX item, int position) {
        String name = item.getName();
        tv_name.setText(name);
        if(item.getTypes() != null){
            // Three cells per grid row of child types.
            recyclerview.setLayoutManager(new GridLayoutManager(itemContext, 3) );
            recyclerview.setAdapter(childAdapter);
            childAdapter.setOnItemClickListener(new ChildItemClickListener() {
                @Override
                public void onChildClick(View view, int pos) {
                    // The branch below runs once for each checked category, so two checked
                    // categories with deviceType "3" start two screens. Only the last branch can
                    // return early.
                    if (null != classifyList && classifyList.size() > 0) {
                        for (int i = 0; i < classifyList.size(); i++) {
                            DeviceClassifyDto typesBean = classifyList.get(i);
                            if (!typesBean.isCheck()) {
                                continue;
                            }
                            if (TextUtils.equals("3", deviceType)){
                                Intent intent = new Intent(context,SearchBleActivity.class);
                                    // position is the row within the checked category's types and
                                    // pos is the tapped child, so the child sits two levels down;
                                    // an index outside either list throws.
                                    intent.putExtra("device",(Serializable) typesBean.getTypes().get(position).getTypes().get(pos));
                                    AppUtils.startActivity((BaseActivity) context, intent, 0, false);
                            } else if (TextUtils.equals("1", deviceType)) {
                                List<DeviceClassifyDto.TypesBeanX> types = typesBean.getTypes();
                                Bundle bundle = new Bundle();
                                // The MAC is left empty. The name, image and type come from the
                                // tapped child, and the class type from the checked category.
                                DeviceInfoDto.AppsEntity appsEntity = new DeviceInfoDto.AppsEntity();
                                appsEntity.setMac("");
                                appsEntity.setName(types.get(position).getTypes().get(pos).getName());

                                appsEntity.setClassType(typesBean.getClassType());
                               appsEntity.setImage(typesBean.getTypes().get(position).getTypes().get(pos).getImage());
                               appsEntity.setType(typesBean.getTypes().get(position).getTypes().get(pos).getType());
                                bundle.putSerializable("data", appsEntity);

                               ((BaseActivity)context).openActivity(bundle, 1003, AddBleDeviceActivity.class);
                            } else {
                                // Here pos selects a binding method instead of naming a child
                                // entry.
                                if (pos == 0) {//二维码绑定
                                    AppUtils.startActivity((BaseActivity) itemContext, QRCodeActivity.class, 0, false);
                                    return;
                                } else if (pos == 1) {// zigbee直连
                                    AppUtils.startActivity((BaseActivity) itemContext, ZigbeeBindActivity.class, 0, false);
                                    return;
                                }else if (pos == 2) {// zigbee添加子设备
                                    // Gateways are the devices in entry 0 of
                                    // SmarttyAPP.devicesByGroup for which isZigBeeWifi() is true,
                                    // and the first one found is used.
                                    List<DeviceBean> localDeviceInfos = SmarttyAPP.devicesByGroup.get(0);
                                    List<DeviceBean> gatewayList = new ArrayList<>();
                                    if (localDeviceInfos != null && localDeviceInfos.size() > 0) {
                                        for (int j = 0; j < localDeviceInfos.size(); j++) {
                                            if (localDeviceInfos.get(j).isZigBeeWifi()) {
                                                gatewayList.add(localDeviceInfos.get(j));
                                            }
                                        }
                                    }
                                    if (gatewayList.size() > 0) {
                                        Intent intent = new Intent((BaseActivity) itemContext, ZigbeeSubBindActivity.class);
                                        intent.putExtra("intent_gwid", gatewayList.get(0).devId);
                                        AppUtils.startActivity((BaseActivity) itemContext, intent, 0, false);
                                        return;
                                    }else {
                                        ((BaseActivity)context).showToast("暂无网关设备");
                                    }
                                }
                                // Positions above 2, and position 2 when no gateway was found,
                                // reach this Wi-Fi check before AddDeviceTipActivity.
                                WifiManager systemService = (WifiManager) itemContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                if (!systemService.isWifiEnabled()) {
                                    AppUtils.showConfirmDialog(itemContext, itemContext.getString(R.string.device_add_tips_wifi), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Only the positive button turns Wi-Fi on and
                                            // continues; any other button does nothing here.
                                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                                systemService.setWifiEnabled(true);
                                                context.startActivity(new Intent(context, AddDeviceTipActivity.class));
                                            }
                                        }
                                    });
                                } else {
                                    context.startActivity(new Intent(context, AddDeviceTipActivity.class));
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    protected DeviceClassifyList2Adapter$ViewHolder() {
        super(null);
    }
}
