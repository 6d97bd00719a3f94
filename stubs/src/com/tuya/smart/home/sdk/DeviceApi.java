// Stands in for the Tuya smart-home SDK (not served): devices, groups, gateways, timers and pairing.
package com.tuya.smart.home.sdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.tuya.smart.home.sdk.HomeApi.BAD_PARAM;
import static com.tuya.smart.home.sdk.HomeApi.NOT_FOUND;
import static com.tuya.smart.home.sdk.TuyaCloud.post;

/**
 * The devices, groups, timers and pairing here are kept in TuyaCloud's in-app maps and answered
 * from them, unlike the Tuya SDK, which works through its cloud and the devices themselves.
 */
public final class DeviceApi {
    private DeviceApi() {
    }

    /** The error of changing the device (admin of its home only), or null. */
    static String[] ownerError(String devId) {
        Long homeId = devId == null ? null : TuyaCloud.deviceHome.get(devId);
        if (homeId == null || TuyaCloud.device(devId) == null) {
            return new String[]{NOT_FOUND, "no such device"};
        }
        return HomeApi.adminError(homeId);
    }

    static Map<String, Object> parseDps(String json) {
        Map<String, Object> dps = new LinkedHashMap<>();
        JSONObject o = JSON.parseObject(json);
        if (o != null) {
            dps.putAll(o);
        }
        return dps;
    }

    public static class Device implements ITuyaDevice {
        final String devId;
        IDevListener listener;

        Device(String devId) {
            this.devId = devId;
        }

        @Override
        public void publishDps(String dps, IResultCallback callback) {
            DeviceBean d = TuyaCloud.device(devId);
            String error = d == null ? "no such device" : TuyaCloud.publish(d, parseDps(dps));
            if (error != null) {
                post(() -> callback.onError("PUBLISH_FAILED", error));
            } else {
                post(callback::onSuccess);
            }
        }

        @Override
        public void registerDevListener(IDevListener listener) {
            unRegisterDevListener();
            this.listener = listener;
            TuyaCloud.devListeners.computeIfAbsent(devId, k -> new ArrayList<>()).add(listener);
        }

        @Override
        public void unRegisterDevListener() {
            List<IDevListener> list = TuyaCloud.devListeners.get(devId);
            if (list != null && listener != null) {
                list.remove(listener);
            }
            listener = null;
        }

        /** A Wi-Fi device shares the phone's network, so the phone's own signal (dBm) is answered. */
        @Override
        public void requestWifiSignal(WifiSignalListener signalListener) {
            DeviceBean d = TuyaCloud.device(devId);
            if (d == null || d.isZigBeeSubDev()) {
                post(() -> signalListener.onError(NOT_FOUND, "no Wi-Fi device"));
                return;
            }
            WifiManager wm = (WifiManager) TuyaCloud.context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info == null) {
                post(() -> signalListener.onError("NO_WIFI", "the phone is not on Wi-Fi"));
            } else {
                String rssi = String.valueOf(info.getRssi());
                post(() -> signalListener.onSignalValueFind(rssi));
            }
        }

        @Override
        public void removeDevice(IResultCallback callback) {
            String[] error = ownerError(devId);
            if (error != null) {
                post(() -> callback.onError(error[0], error[1]));
            } else {
                TuyaCloud.removeDevice(devId);
                post(callback::onSuccess);
            }
        }

        @Override
        public void renameDevice(String name, IResultCallback callback) {
            String[] error = ownerError(devId);
            if (error == null && TextUtils.isEmpty(name)) {
                error = new String[]{BAD_PARAM, "empty name"};
            }
            if (error != null) {
                String[] e = error;
                post(() -> callback.onError(e[0], e[1]));
                return;
            }
            TuyaCloud.devices.get(devId).name = name;
            for (IDevListener l : new ArrayList<>(TuyaCloud.devListeners.getOrDefault(devId, new ArrayList<>()))) {
                post(() -> l.onDevInfoUpdate(devId));
            }
            post(callback::onSuccess);
        }
    }

    public static class Group {
        final long groupId;

        Group(long groupId) {
            this.groupId = groupId;
        }

        GroupBean group() {
            return new HomeApi.Data().getGroupBean(groupId);
        }

        public void publishDps(String dps, IResultCallback callback) {
            GroupBean g = group();
            String error = g == null ? "no such group" : g.deviceBeans.isEmpty() ? "empty group" : TuyaCloud.publishGroup(g, parseDps(dps));
            if (error != null) {
                post(() -> callback.onError("PUBLISH_FAILED", error));
            } else {
                post(callback::onSuccess);
            }
        }

        public void renameGroup(String name, IResultCallback callback) {
            GroupBean g = group();
            if (g == null || TextUtils.isEmpty(name)) {
                post(() -> callback.onError(BAD_PARAM, "no such group or empty name"));
            } else {
                g.name = name;
                post(callback::onSuccess);
            }
        }

        /** Sets the group's devices: Wi-Fi devices of the group's product in its home. */
        public void updateDeviceList(List<String> devIds, IResultCallback callback) {
            GroupBean g = group();
            String error = g == null ? "no such group" : setDevices(g, devIds, null);
            if (error != null) {
                post(() -> callback.onError(BAD_PARAM, error));
            } else {
                post(callback::onSuccess);
            }
        }

        public void dismissGroup(IResultCallback callback) {
            GroupBean g = group();
            if (g == null) {
                post(() -> callback.onError(NOT_FOUND, "no such group"));
                return;
            }
            long homeId = TuyaCloud.groupHome.remove(groupId);
            TuyaCloud.groups.remove(groupId);
            TuyaCloud.homeEvent(homeId, l -> l.onGroupRemoved(groupId));
            post(callback::onSuccess);
        }
    }

    /** Checks and sets a group's members; meshId set means Zigbee sub-devices of that gateway. */
    static String setDevices(GroupBean g, List<String> devIds, String meshId) {
        long homeId = TuyaCloud.groupHome.get(g.id);
        List<DeviceBean> list = new ArrayList<>();
        for (String devId : devIds) {
            DeviceBean d = TuyaCloud.devices.get(devId);
            if (d == null || TuyaCloud.deviceHome.get(devId) != homeId || !TextUtils.equals(d.productId, g.productId)
                    || (meshId == null ? d.isZigBeeSubDev() : !meshId.equals(d.meshId))) {
                return "device " + devId + " cannot join this group";
            }
            list.add(d);
        }
        g.devIds.clear();
        g.deviceBeans.clear();
        for (DeviceBean d : list) {
            g.devIds.add(d.devId);
            g.deviceBeans.add(d);
        }
        // Until something is sent to the group, its dps are those of its first device.
        if (g.dps.isEmpty() && !list.isEmpty()) {
            g.dps.putAll(list.get(0).dps);
        }
        return null;
    }

    public static class ZigbeeGroup extends Group {
        ZigbeeGroup(long groupId) {
            super(groupId);
        }

        public void updateGroupDeviceList(long homeId, List<String> devIds, IResultCallback callback) {
            GroupBean g = group();
            String error = g == null || TuyaCloud.groupHome.get(groupId) != homeId ? "no such group in the home" : setDevices(g, devIds, g.meshId);
            if (error != null) {
                post(() -> callback.onError(BAD_PARAM, error));
            } else {
                post(callback::onSuccess);
            }
        }

        /** The gateway meshId adds each sub-device to its local group localId; answers which joined. */
        public void addDeviceToGroup(String meshId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
            GroupBean g = group();
            if (g == null || !TextUtils.equals(g.meshId, meshId) || !TextUtils.equals(g.localId, localId)) {
                post(() -> callback.onError(NOT_FOUND, "no such group on the gateway"));
                return;
            }
            ZigbeeGroupCreateResultBean result = new ZigbeeGroupCreateResultBean();
            for (String devId : devIds) {
                List<String> one = new ArrayList<>(g.devIds);
                one.add(devId);
                if (!g.devIds.contains(devId) && setDevices(g, one, meshId) == null) {
                    result.success.add(devId);
                } else if (!g.devIds.contains(devId)) {
                    result.failure.add(devId);
                }
            }
            post(() -> callback.onSuccess(result));
        }
    }

    public static class Gateway {
        final String devId;

        Gateway(String devId) {
            this.devId = devId;
        }

        public void getSubDevList(ITuyaDataCallback<List<DeviceBean>> callback) {
            DeviceBean gw = TuyaCloud.device(devId);
            if (gw == null || !gw.isZigBeeWifi()) {
                post(() -> callback.onError(NOT_FOUND, "no such gateway"));
                return;
            }
            List<DeviceBean> subs = new ArrayList<>();
            for (DeviceBean d : TuyaCloud.devices.values()) {
                if (d.isZigBeeSubDev() && devId.equals(d.meshId)) {
                    subs.add(d);
                }
            }
            post(() -> callback.onSuccess(subs));
        }
    }

    /**
     * Device timers. Each fires at its time (H:mm) on the days its loops mark (7 chars, Sunday
     * first; "0000000" = once) and sets the dps of its action while its status is 1.
     */
    public static class Timers {
        public void addTimer(TuyaTimerBuilder builder, IResultCallback callback) {
            Timer timer = new Timer();
            timer.timerId = String.valueOf(TuyaCloud.newId());
            String error = fill(timer, builder);
            if (error != null) {
                post(() -> callback.onError(BAD_PARAM, error));
                return;
            }
            TuyaCloud.timers.computeIfAbsent(key(builder.devId, builder.taskName), k -> new TimerTask()).timerList.add(timer);
            schedule(builder.devId, timer);
            post(callback::onSuccess);
        }

        /**
         * Updates the task's timer with the builder's timer id; a builder without one updates the
         * timer at the same time, or the only timer of the task.
         */
        public void updateTimer(TuyaTimerBuilder builder, IResultCallback callback) {
            TimerTask task = TuyaCloud.timers.get(key(builder.devId, builder.taskName));
            Timer probe = new Timer();
            String error = fill(probe, builder);
            Timer target = null;
            if (error == null && task != null) {
                for (Timer t : task.timerList) {
                    boolean same = builder.timerId != null ? builder.timerId.equals(t.timerId) : TextUtils.equals(t.time, probe.time);
                    target = same ? t : target;
                }
                target = target == null && builder.timerId == null && task.timerList.size() == 1 ? task.timerList.get(0) : target;
            }
            if (target == null) {
                String e = error != null ? error : "no matching timer";
                post(() -> callback.onError(NOT_FOUND, e));
                return;
            }
            fill(target, builder);
            schedule(builder.devId, target);
            post(callback::onSuccess);
        }

        public void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, ITuyaDataCallback<TimerTask> callback) {
            // The type argument is never read, so the id is always looked up as a device, whereas
            // the Tuya SDK reads a group's timers when GROUP is passed.
            if (TuyaCloud.device(devId) == null) {
                post(() -> callback.onError(NOT_FOUND, "no such device"));
                return;
            }
            TimerTask task = TuyaCloud.timers.getOrDefault(key(devId, taskName), new TimerTask());
            TimerTask copy = new TimerTask();
            copy.timerList.addAll(task.timerList);
            post(() -> callback.onSuccess(copy));
        }

        public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds, TimerUpdateEnum update, IResultCallback callback) {
            // As in getTimerList, type is not read, so only device timers are found.
            int found = 0;
            for (Map.Entry<String, TimerTask> e : TuyaCloud.timers.entrySet()) {
                if (!e.getKey().startsWith(devId + "\n")) {
                    continue;
                }
                for (Timer t : new ArrayList<>(e.getValue().timerList)) {
                    if (!timerIds.contains(t.timerId)) {
                        continue;
                    }
                    found++;
                    if (update == TimerUpdateEnum.DELETE) {
                        e.getValue().timerList.remove(t);
                    } else {
                        t.status = update == TimerUpdateEnum.OPEN ? 1 : 0;
                        schedule(devId, t);
                    }
                }
            }
            if (found == 0 || TuyaCloud.device(devId) == null) {
                post(() -> callback.onError(NOT_FOUND, "no such timer"));
            } else {
                post(callback::onSuccess);
            }
        }

        static String key(String devId, String taskName) {
            return devId + "\n" + taskName;
        }

        /** Reads the builder into the timer; actions is {"time": "H:mm", <key>: {dps}}. */
        static String fill(Timer timer, TuyaTimerBuilder b) {
            if (TuyaCloud.device(b.devId) == null) {
                return "no such device";
            }
            JSONObject actions = JSON.parseObject(b.actions);
            String time = actions == null ? null : actions.getString("time");
            Map<String, Object> dps = null;
            if (actions != null) {
                for (Object v : actions.values()) {
                    dps = v instanceof Map ? new LinkedHashMap<>((Map<String, Object>) v) : dps;
                }
            }
            if (time == null || !time.matches("\\d{1,2}:\\d{1,2}") || dps == null || dps.isEmpty()) {
                return "actions need a time and dps";
            }
            String[] hm = time.split(":");
            timer.time = String.format(Locale.US, "%02d:%02d", Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
            timer.loops = TextUtils.isEmpty(b.loops) ? "0000000" : b.loops;
            timer.value = JSON.toJSONString(dps);
            timer.dpId = TextUtils.join(",", dps.keySet());
            timer.remark = b.aliasName;
            timer.status = b.status;
            timer.appPush = b.appPush;
            timer.date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            return null;
        }

        /** Arms the timer for its next due minute; when it fires it re-arms itself. */
        static void schedule(String devId, Timer timer) {
            long due = nextDue(timer);
            if (due < 0) {
                return;
            }
            String value = timer.value;
            String time = timer.time;
            TuyaCloud.postDelayed(() -> {
                DeviceBean d = TuyaCloud.devices.get(devId);
                if (d == null || timer.status != 1 || !value.equals(timer.value) || !time.equals(timer.time) || !stillListed(timer)) {
                    return;
                }
                TuyaCloud.publish(d, parseDps(timer.value));
                if (timer.appPush) {
                    Long homeId = TuyaCloud.deviceHome.get(devId);
                    for (com.tuya.smart.home.sdk.bean.MemberBean m : TuyaCloud.members.getOrDefault(homeId, new ArrayList<>())) {
                        com.tuya.smart.android.user.bean.User u = TuyaCloud.accounts.get(m.account);
                        if (u != null) {
                            TuyaCloud.addMessage("定时", d.name + " 定时 " + timer.time + " 已执行", u.uid);
                        }
                    }
                }
                if ("0000000".equals(timer.loops)) {
                    timer.status = 0;
                } else {
                    schedule(devId, timer);
                }
            }, due);
        }

        static boolean stillListed(Timer timer) {
            for (TimerTask task : TuyaCloud.timers.values()) {
                if (task.timerList.contains(timer)) {
                    return true;
                }
            }
            return false;
        }

        /** Milliseconds to the next minute the timer is due, or -1 when it is off. */
        static long nextDue(Timer timer) {
            if (timer.status != 1) {
                return -1;
            }
            String[] hm = timer.time.split(":");
            Calendar now = Calendar.getInstance();
            Calendar at = (Calendar) now.clone();
            at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            at.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            for (int i = 0; i < 8; i++) {
                int weekday = at.get(Calendar.DAY_OF_WEEK) - 1;
                boolean day = "0000000".equals(timer.loops) || timer.loops.charAt(weekday) == '1';
                if (day && at.after(now)) {
                    return at.getTimeInMillis() - now.getTimeInMillis();
                }
                at.add(Calendar.DAY_OF_MONTH, 1);
            }
            return -1;
        }
    }

    public static class Activators {
        /** A pairing token for the home; devices paired with it join that home. */
        public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
            String[] error = HomeApi.adminError(homeId);
            if (error != null) {
                post(() -> callback.onFailure(error[0], error[1]));
                return;
            }
            // The token is made here in the app, not fetched from the Tuya cloud as the SDK does.
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            TuyaCloud.tokens.put(token, homeId);
            post(() -> callback.onSuccess(token));
        }

        /** AP mode. */
        public ITuyaActivator newActivator(ActivatorBuilder builder) {
            // The builder's SSID and password are never read, so AP and EZ mode pair alike, unlike
            // the Tuya SDK, which hands them to the device being paired.
            return new Pairing("wifi", builder.token, null, builder.timeOut, builder.listener);
        }

        /** EZ mode. */
        public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
            return new Pairing("wifi", builder.token, null, builder.timeOut, builder.listener);
        }

        public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder) {
            // The timeout is fixed at 100 seconds whatever the builder sets, unlike the Tuya SDK,
            // which takes the builder's timeout.
            return new Pairing("gateway", builder.token, null, 100, builder.listener);
        }

        public GwActivators newTuyaGwActivator() {
            return new GwActivators();
        }
    }

    public static class GwActivators {
        /** Lets the gateway devId take in a Zigbee sub-device waiting nearby. */
        public ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder builder) {
            return new Pairing("sub", null, builder.devId, builder.timeOut, builder.listener);
        }
    }

    /**
     * Pairs the first device of its mode that waits nearby into the token's home (or the gateway's
     * home), reporting device_find, device_bind_success and success; with none waiting it reports
     * a timeout once timeOut seconds have passed.
     */
    static class Pairing implements ITuyaActivator {
        final String mode;
        final String token;
        final String gatewayId;
        final long timeOutSeconds;
        final ITuyaSmartActivatorListener listener;
        boolean stopped;

        Pairing(String mode, String token, String gatewayId, long timeOutSeconds, ITuyaSmartActivatorListener listener) {
            this.mode = mode;
            this.token = token;
            this.gatewayId = gatewayId;
            this.timeOutSeconds = timeOutSeconds;
            this.listener = listener;
        }

        @Override
        public void start() {
            stopped = false;
            DeviceBean gateway = gatewayId == null ? null : TuyaCloud.device(gatewayId);
            Long homeId = gatewayId == null ? TuyaCloud.tokens.get(token) : gateway != null && gateway.isZigBeeWifi() ? TuyaCloud.deviceHome.get(gatewayId) : null;
            if (homeId == null || TuyaCloud.homes.get(homeId) == null) {
                tell(() -> listener.onError(gatewayId == null ? "TOKEN_INVALID" : NOT_FOUND, gatewayId == null ? "unknown pairing token" : "no such gateway"), 0);
                return;
            }
            DeviceBean d = TuyaCloud.takeWaiting(mode);
            if (d == null) {
                tell(() -> listener.onError("TIMEOUT", "no device found to pair"), timeOutSeconds * 1000);
                return;
            }
            if (gateway != null) {
                d.meshId = gateway.devId;
                d.nodeId = String.format("%04x", TuyaCloud.newId() & 0xffff);
            }
            tell(() -> listener.onStep("device_find", d.devId), 0);
            TuyaCloud.addDevice(d, homeId);
            if (TuyaCloud.user != null) {
                TuyaCloud.addMessage("设备", d.name + " 已添加", TuyaCloud.user.uid);
            }
            tell(() -> listener.onStep("device_bind_success", d), 0);
            tell(() -> listener.onActiveSuccess(d), 0);
        }

        private void tell(Runnable r, long delay) {
            if (listener != null) {
                TuyaCloud.postDelayed(() -> {
                    if (!stopped) {
                        r.run();
                    }
                }, delay);
            }
        }

        @Override
        public void onDestroy() {
            stopped = true;
        }
    }
}
