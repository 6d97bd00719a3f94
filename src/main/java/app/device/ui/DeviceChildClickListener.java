/*
 * Handles taps on two child views of a device row in the device list. The quick button flips a
 * device's boolean switch channels through the fragment's presenter, choosing a three-, two- or
 * one-channel command from the keys in the device's dps map. The title opens a detail activity
 * chosen first by the gateway check, then by productId, then by whether channel "1" is a boolean.
 * Any other device gets a toast instead. Every detail activity receives the device id under the
 * extra key "intent_gwid".
 */
package app.device.ui;

import android.content.Intent;
import android.view.View;

import common.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.R;
import com.dradato.star.device.AllDeviceFragment;
import com.dradato.star.device.activity.AirCleanerActivity;
import com.dradato.star.device.activity.AromatherapyLampActivity;
import com.dradato.star.device.activity.BedActivity;
import com.dradato.star.device.activity.CommonLampActivity;
import com.dradato.star.device.activity.CommonSwitchActivity;
import com.dradato.star.device.activity.CurtainActivity;
import com.dradato.star.device.activity.SmartCurtainActivity;
import com.dradato.star.device.activity.SmartLightActivity;
import com.dradato.star.device.activity.SofaActivity;
import com.dradato.star.device.activity.SofaChairActivity;
import com.dradato.star.device.activity.WSDCGActivity;
import com.dradato.star.device.activity.WaterSensorActivity;
import com.dradato.star.device.activity.ZigBeeWiFiActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class DeviceChildClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener {
    public final AllDeviceFragment fragment;

    public DeviceChildClickListener(AllDeviceFragment fragment) {
        this.fragment = fragment;
    }

    //监听快捷，详情按钮点击
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        DeviceBean deviceBean = (DeviceBean) baseQuickAdapter.getData().get(position);
        String dpsMessage = "commonsw:" + JSON.toJSONString(deviceBean.getDps());
        String idMessage = deviceBean.productId + "commonsw:" + JSON.toJSONString(deviceBean.devId);
        if (view.getId() == R.id.iv_quick) {
            // Items in this adapter must be DeviceBean instances, or the cast fails.
            DeviceBean bean = (DeviceBean) baseQuickAdapter.getData().get(position);
            String dpNameMessage = "--->" + JSON.toJSONString(bean.getDpName());

            //设备的开关状态
            fragment.showDialog(false, false);

            // 判断dps是否有值
            Map<String, Object> dps = bean.dps;
            // showDialog runs before this check, so it is called even when dps is null or when no
            // branch below matches and nothing is published.
            if (dps != null) {
                // Three-channel case: more than two entries, with boolean values under "2" and
                // "3". This test comes first because a three-channel map would also pass the
                // two-channel test below. Channel "1" is cast without a type check, so it must
                // hold a boolean here.
                if (dps.size() > 2 && bean.dps.get("2") instanceof Boolean && bean.dps.get("3") instanceof Boolean) {
                    boolean isOn = (boolean) bean.dps.get("1");
                    boolean isOn1 = (boolean) bean.dps.get("2");
                    boolean isOn2 = (boolean) bean.dps.get("3");
                    HashMap<String, Object> dps1 = new HashMap<>();
                    // If any channel is on, all three are turned off; only when all are off are
                    // all three turned on. Example: {"1": false, "2": true, "3": false} is on
                    // somewhere, so the map sent is {"1": false, "2": false, "3": false}.
                    if (isOn | isOn1 | isOn2) {

                        dps1.put("1", false);
                        dps1.put("2", false);
                        dps1.put("3", false);
                    } else {
                        dps1.put("1", true);
                        dps1.put("2", true);
                        dps1.put("3", true);
                    }
                    // The whole map goes out in one publishDps2 call, so the channels change
                    // together rather than one at a time.
                    fragment.presenter.publishDps2(bean.getDevId(), dps1, 2);

                } else if (bean.dps.size() > 1 && bean.dps.get("2") instanceof Boolean) {

                    // Two-channel case, reached with more than one entry and a boolean under "2"
                    // but without the three-channel shape, such as {"1": true, "2": false}. The
                    // same any-on-means-all-off rule then sends {"1": false, "2": false}.
                    boolean isOn = (boolean) bean.dps.get("1");
                    boolean isOn1 = (boolean) bean.dps.get("2");
                    HashMap<String, Object> dps1 = new HashMap<>();
                    if (isOn | isOn1) {

                        dps1.put("1", false);
                        dps1.put("2", false);
                    } else {
                        dps1.put("1", true);
                        dps1.put("2", true);
                    }
                    fragment.presenter.publishDps2(bean.getDevId(), dps1, 2);

                } else if (bean.dps.get("1") instanceof Boolean) {
                    // Single-channel case: only "1" is checked, and it is written with publishDp,
                    // which takes the bean and one dp id rather than a map. A value of true sends
                    // false, and false sends true. If "1" is missing or not a boolean, nothing is
                    // published.
                    boolean isOn = (boolean) bean.dps.get("1");
                    if (isOn) {
                        fragment.presenter.publishDp(bean, "1", false);
                    } else {
                        fragment.presenter.publishDp(bean, "1", true);
                    }
                }
            }


        } else if (view.getId() == R.id.tvTitle) {
            //判断是WiFi和Zigbee网关还是子设备

            DeviceBean bean = (DeviceBean) baseQuickAdapter.getData().get(position);
            // The gateway check comes first, so a gateway opens ZigBeeWiFiActivity whatever its
            // productId. After that the first matching test wins, so the order of the tests below
            // decides which screen a device gets.
            if (bean.isZigBeeWifi()) {
                Intent intent = new Intent(fragment.requireActivity(), ZigBeeWiFiActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("3MXWUbKlCghy8hSl")) {
                //香薰灯
                Intent intent = new Intent(fragment.requireActivity(), AromatherapyLampActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("rc7q7hld")) {
                //智能窗帘SmartCurtainActivity
                Intent intent = new Intent(fragment.requireActivity(), SmartCurtainActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("ASXSVY7F")) {
                //罗马杆
                Intent intent = new Intent(fragment.requireActivity(), CurtainActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("Q1RsefNf91tIXyyQ")) {
                //智能空气净化器
                Intent intent = new Intent(fragment.requireActivity(), AirCleanerActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("2JpD7o9YK40F61XK") || bean.name.contains("月球灯")) {
                //月球灯
                Intent intent = new Intent(fragment.requireActivity(), CommonLampActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("moc7hgmdmyawmsdu")) {
                //智能中单人沙发
                Intent intent = new Intent(fragment.requireActivity(), SofaChairActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("cgtzbclbg23homg8")) {
                //智能双人沙发
                Intent intent = new Intent(fragment.requireActivity(), SofaActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("glqnz8ed7eajm0yu")) {
                //智能床垫
                Intent intent = new Intent(fragment.requireActivity(), BedActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("sqmd19i1")) {
                //水浸传感器
                Intent intent = new Intent(fragment.requireActivity(), WaterSensorActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("a476raq2")) {
                Intent intent = new Intent(fragment.requireActivity(), WSDCGActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("ymcdbl3u")) {
                //通用开关
                Intent intent = new Intent(fragment.requireActivity(), CommonSwitchActivity.class);
                // This productId and the generic switch fallback further down both open
                // CommonSwitchActivity.
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.productId.equals("xc0819fn") || bean.productId.equals("zatrd9kj")) {
                //智能灯
                Intent intent = new Intent(fragment.requireActivity(), SmartLightActivity.class);
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else if (bean.dps != null && bean.dps.get("1") instanceof Boolean) {
                //智能开关
                Intent intent = new Intent(fragment.requireActivity(), CommonSwitchActivity.class);
                // Fallback for any other device whose dps has a boolean under "1": it opens the
                // common switch screen. The null check on dps sends devices without dps past this
                // branch and on to the toast.
                intent.putExtra("intent_gwid", bean.devId);
                AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
            } else {
                String productMessage = "commonsw:" + JSON.toJSONString(bean.productId);
                String dpsInfo = "commonsw:" + JSON.toJSONString(bean.dps);
                String categoryCodeMessage = "commonsw:" + JSON.toJSONString(bean.getCategoryCode());
                String categoryMessage = "commonsw11:" + bean.getDeviceCategory() + "," + bean.getCategory();
                // Devices that match nothing get only this toast, and no activity starts.
                fragment.showToast("正在开发。。。");
            }
        }
    }
}
