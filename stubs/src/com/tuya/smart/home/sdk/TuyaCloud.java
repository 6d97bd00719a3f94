// Stands in for the Tuya smart-home SDK (not served): the cloud's in-memory state while the app runs.
package com.tuya.smart.home.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Everything the cloud knows, kept in memory: accounts, homes (rooms, members), devices with
 * their dps, groups, scenes, timers, shares, messages and the devices waiting to be paired
 * (read once from stubs/tuya-devices.json). Callbacks are posted to the main thread.
 */
public final class TuyaCloud {
    static Context context;
    static boolean debug;
    static INeedLoginListener needLogin;
    static long nextId = 1000;

    /** phone -> password, phone -> user. */
    static final Map<String, User> accounts = new LinkedHashMap<>();
    static User user;

    static final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    static final Map<Long, List<MemberBean>> members = new LinkedHashMap<>();
    static final Map<Long, List<ITuyaHomeStatusListener>> homeListeners = new LinkedHashMap<>();
    static final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    static final Map<String, Long> deviceHome = new LinkedHashMap<>();
    static final Map<String, List<IDevListener>> devListeners = new LinkedHashMap<>();
    static final Map<String, List<SharedUserInfoBean>> shares = new LinkedHashMap<>();
    static final Map<Long, GroupBean> groups = new LinkedHashMap<>();
    static final Map<Long, Long> groupHome = new LinkedHashMap<>();
    static final Map<String, SceneBean> scenes = new LinkedHashMap<>();
    static final Map<String, Long> sceneHome = new LinkedHashMap<>();
    static final Map<String, TimerTask> timers = new LinkedHashMap<>();
    static final Map<String, Long> tokens = new LinkedHashMap<>();
    static final Map<String, List<MessageBean>> messages = new LinkedHashMap<>();
    /** Operation log per device: maps of dpId, value, timeStamp. */
    static final Map<String, List<Map<String, Object>>> operateLog = new LinkedHashMap<>();
    /** Devices near the phone, not paired yet; each carries its pairing "mode" (wifi, gateway, sub). */
    static List<JSONObject> waiting;
    /** devId -> the data-file entry the device was paired from (it waits again once removed). */
    static final Map<String, JSONObject> blueprints = new LinkedHashMap<>();

    private TuyaCloud() {
    }

    public static Context context() {
        if (context == null) {
            throw new IllegalStateException("TuyaHomeSdk.init was not called");
        }
        return context;
    }

    static synchronized long newId() {
        return ++nextId;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    /** Whether someone is signed in; if not, the app's need-login listener is told. */
    static boolean signedIn() {
        if (user == null && needLogin != null && context != null) {
            INeedLoginListener l = needLogin;
            post(() -> l.onNeedLogin(context));
        }
        return user != null;
    }

    /** A deep copy, so the app's beans and the cloud's never share state. */
    @SuppressWarnings("unchecked")
    static <T extends Serializable> T copy(T bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(bean);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- homes ----

    /** The home, when the signed-in user is one of its members. */
    static HomeBean home(long homeId) {
        HomeBean home = homes.get(homeId);
        return home != null && member(homeId) != null ? home : null;
    }

    static MemberBean member(long homeId) {
        if (user == null || !members.containsKey(homeId)) {
            return null;
        }
        for (MemberBean m : members.get(homeId)) {
            if (m.account.equals(user.mobile)) {
                return m;
            }
        }
        return null;
    }

    /** A fresh copy of the home with its rooms, devices and the devices shared with the user. */
    static HomeBean snapshot(HomeBean home) {
        HomeBean copy = new HomeBean();
        copy.homeId = home.homeId;
        copy.name = home.name;
        copy.geoName = home.geoName;
        copy.lon = home.lon;
        copy.lat = home.lat;
        for (RoomBean room : home.rooms) {
            RoomBean r = new RoomBean();
            r.roomId = room.roomId;
            r.name = room.name;
            copy.rooms.add(r);
        }
        for (DeviceBean d : homeDevices(home.homeId)) {
            copy.deviceList.add(d);
            for (RoomBean r : copy.rooms) {
                if (r.roomId == d.roomId) {
                    r.deviceList.add(d);
                }
            }
        }
        for (Map.Entry<String, List<SharedUserInfoBean>> e : shares.entrySet()) {
            for (SharedUserInfoBean s : e.getValue()) {
                if (user != null && user.mobile.equals(s.mobile) && devices.containsKey(e.getKey())) {
                    DeviceBean d = devices.get(e.getKey());
                    d.isShare = true;
                    copy.sharedDeviceList.add(d);
                }
            }
        }
        return copy;
    }

    static List<DeviceBean> homeDevices(long homeId) {
        List<DeviceBean> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : deviceHome.entrySet()) {
            if (e.getValue() == homeId) {
                list.add(devices.get(e.getKey()));
            }
        }
        return list;
    }

    static void homeEvent(long homeId, HomeEvent event) {
        List<ITuyaHomeStatusListener> list = homeListeners.get(homeId);
        if (list != null) {
            for (ITuyaHomeStatusListener l : new ArrayList<>(list)) {
                post(() -> event.fire(l));
            }
        }
    }

    interface HomeEvent {
        void fire(ITuyaHomeStatusListener listener);
    }

    // ---- devices ----

    /** The device, when it is in one of the user's homes or shared with the user. */
    static DeviceBean device(String devId) {
        Long homeId = devId == null ? null : deviceHome.get(devId);
        if (homeId == null) {
            return null;
        }
        if (home(homeId) != null) {
            return devices.get(devId);
        }
        List<SharedUserInfoBean> with = shares.get(devId);
        if (with != null && user != null) {
            for (SharedUserInfoBean s : with) {
                if (user.mobile.equals(s.mobile)) {
                    return devices.get(devId);
                }
            }
        }
        return null;
    }

    static void addDevice(DeviceBean device, long homeId) {
        devices.put(device.devId, device);
        deviceHome.put(device.devId, homeId);
        homeEvent(homeId, l -> l.onDeviceAdded(device.devId));
    }

    /** Unbinds the device (and a gateway's sub-devices); it resets and waits to be paired again. */
    static void removeDevice(String devId) {
        DeviceBean device = devices.remove(devId);
        Long homeId = deviceHome.remove(devId);
        shares.remove(devId);
        timers.keySet().removeIf(k -> k.startsWith(devId + "\n"));
        for (GroupBean g : groups.values()) {
            g.devIds.remove(devId);
            g.deviceBeans.remove(device);
        }
        JSONObject blueprint = blueprints.remove(devId);
        if (blueprint != null) {
            waiting().add(blueprint);
        }
        List<IDevListener> listeners = devListeners.remove(devId);
        if (listeners != null) {
            for (IDevListener l : listeners) {
                post(() -> l.onRemoved(devId));
            }
        }
        if (homeId != null) {
            homeEvent(homeId, l -> l.onDeviceRemoved(devId));
        }
        if (device.zigbeeGateway) {
            for (DeviceBean sub : new ArrayList<>(devices.values())) {
                if (devId.equals(sub.meshId) && sub.nodeId != null) {
                    removeDevice(sub.devId);
                }
            }
        }
    }

    /**
     * Sets the data points, tells the device's listeners as the device would, logs the change and
     * runs the automations it triggers. Returns an error text, or null when done.
     */
    static String publish(DeviceBean device, Map<String, Object> dps) {
        if (!Boolean.TRUE.equals(device.isOnline)) {
            return "device is offline";
        }
        for (String dpId : dps.keySet()) {
            SchemaBean schema = device.schemaMap.get(dpId);
            if (schema == null || !schema.mode.contains("w")) {
                return "no writable data point " + dpId;
            }
            if (!takes(schema, dps.get(dpId))) {
                return "data point " + dpId + " takes no " + dps.get(dpId);
            }
        }
        report(device, dps);
        return null;
    }

    /** Whether a data point takes the value: a bool, a number within its range, one of its enum values. */
    static boolean takes(SchemaBean schema, Object value) {
        JSONObject property = JSON.parseObject(schema.property);
        switch (schema.schemaType) {
            case "bool":
                return value instanceof Boolean;
            case "value":
                return value instanceof Number && ((Number) value).doubleValue() >= property.getDoubleValue("min")
                        && ((Number) value).doubleValue() <= property.getDoubleValue("max");
            case "enum":
                return property.getJSONArray("range").contains(String.valueOf(value));
            default:
                return true;
        }
    }

    /** A device reports its own data points (a sensor's reading too): the cloud keeps them and tells the app. */
    public static void deviceReports(String devId, Map<String, Object> dps) {
        report(devices.get(devId), dps);
    }

    static void report(DeviceBean device, Map<String, Object> dps) {
        List<String> changedDps = new ArrayList<>();
        for (Map.Entry<String, Object> e : dps.entrySet()) {
            if (!String.valueOf(e.getValue()).equals(String.valueOf(device.dps.get(e.getKey())))) {
                changedDps.add(e.getKey());
            }
        }
        device.dps.putAll(dps);
        List<Map<String, Object>> log = operateLog.computeIfAbsent(device.devId, k -> new ArrayList<>());
        for (Map.Entry<String, Object> e : dps.entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("dpId", e.getKey());
            entry.put("value", String.valueOf(e.getValue()));
            entry.put("timeStamp", System.currentTimeMillis());
            entry.put("timeStr", now());
            log.add(0, entry);
        }
        String changed = JSON.toJSONString(dps);
        if (debug) {
            Log.d("TuyaCloud", device.devId + " dps " + changed);
        }
        List<IDevListener> listeners = devListeners.get(device.devId);
        if (listeners != null) {
            for (IDevListener l : new ArrayList<>(listeners)) {
                post(() -> l.onDpUpdate(device.devId, changed));
            }
        }
        runAutomations(device, changedDps);
    }

    // ---- scenes ----

    /** Runs (on the main thread) the enabled automations whose condition on a data point that changed now holds. */
    static void runAutomations(DeviceBean device, Iterable<String> changedDps) {
        for (SceneBean scene : new ArrayList<>(scenes.values())) {
            if (!scene.enabled || scene.conditions == null || scene.conditions.isEmpty()) {
                continue;
            }
            boolean touched = false;
            int met = 0;
            for (SceneCondition c : scene.conditions) {
                boolean holds = holds(c);
                if (holds) {
                    met++;
                }
                for (String dp : changedDps) {
                    touched |= c.entityType == 1 && device.devId.equals(c.entityId) && dp.equals(c.entitySubIds) && holds;
                }
            }
            boolean fire = scene.matchType == 2 ? met == scene.conditions.size() : met > 0;
            if (touched && fire) {
                post(() -> execute(scene));
            }
        }
    }

    /** Whether a device condition holds now; weather conditions are not watched by this stand-in. */
    static boolean holds(SceneCondition c) {
        DeviceBean d = devices.get(c.entityId);
        if (c.entityType != 1 || d == null || c.expr.isEmpty() || !(c.expr.get(0) instanceof List)) {
            return false;
        }
        List<?> expr = (List<?>) c.expr.get(0);
        Object actual = d.dps.get(c.entitySubIds);
        Object wanted = expr.get(2);
        String op = String.valueOf(expr.get(1));
        if (actual instanceof Number && wanted instanceof Number) {
            double a = ((Number) actual).doubleValue();
            double w = ((Number) wanted).doubleValue();
            return "<".equals(op) ? a < w : ">".equals(op) ? a > w : a == w;
        }
        return actual != null && String.valueOf(actual).equals(String.valueOf(wanted));
    }

    /** Runs the scene's actions in order; a delay action holds back the ones after it. */
    static void execute(SceneBean scene) {
        runTasks(scene.name, scene.actions == null ? new ArrayList<>() : new ArrayList<>(scene.actions), 0);
    }

    private static void runTasks(String sceneName, List<SceneTask> tasks, int from) {
        for (int i = from; i < tasks.size(); i++) {
            SceneTask task = tasks.get(i);
            Map<String, Object> prop = task.executorProperty == null ? new LinkedHashMap<>() : task.executorProperty;
            switch (String.valueOf(task.actionExecutor)) {
                case "delay":
                    long millis = (toInt(prop.get("minutes")) * 60L + toInt(prop.get("seconds"))) * 1000L;
                    int next = i + 1;
                    postDelayed(() -> runTasks(sceneName, tasks, next), millis);
                    return;
                case "dpIssue":
                    DeviceBean d = devices.get(task.entityId);
                    if (d != null) {
                        publish(d, prop);
                    }
                    break;
                case "deviceGroupDpIssue":
                    GroupBean g = groups.get(Long.valueOf(task.entityId));
                    if (g != null) {
                        publishGroup(g, prop);
                    }
                    break;
                case "ruleTrigger":
                    SceneBean other = scenes.get(task.entityId);
                    if (other != null) {
                        execute(other);
                    }
                    break;
                case "ruleEnable":
                case "ruleDisable":
                    SceneBean target = scenes.get(task.entityId);
                    if (target != null) {
                        target.enabled = "ruleEnable".equals(task.actionExecutor);
                    }
                    break;
                case "appPushTrigger":
                    addMessage("场景", "场景 " + sceneName + " 已执行", user == null ? null : user.uid);
                    break;
                default:
                    break;
            }
        }
    }

    static int toInt(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : o == null ? 0 : Integer.parseInt(String.valueOf(o));
    }

    static String publishGroup(GroupBean group, Map<String, Object> dps) {
        String error = null;
        for (DeviceBean d : new ArrayList<>(group.deviceBeans)) {
            String e = publish(d, dps);
            error = error == null ? e : error;
        }
        if (error == null) {
            group.dps.putAll(dps);
        }
        return error;
    }

    static void addMessage(String type, String content, String uid) {
        if (uid == null) {
            return;
        }
        MessageBean m = new MessageBean();
        m.msgTypeContent = type;
        m.msgContent = content;
        m.dateTime = now();
        messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, m);
    }

    // ---- devices waiting to be paired ----

    static synchronized List<JSONObject> waiting() {
        if (waiting == null) {
            waiting = new CopyOnWriteArrayList<>();
            // Devices offered for pairing come from this bundled file, not from a scan of the
            // network or a gateway as in real pairing.
            try (InputStream in = TuyaCloud.class.getClassLoader().getResourceAsStream("stubs/tuya-devices.json")) {
                if (in != null) {
                    JSONArray list = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8)).getJSONArray("devices");
                    for (int i = 0; i < list.size(); i++) {
                        waiting.add(list.getJSONObject(i));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read stubs/tuya-devices.json", e);
            }
        }
        return waiting;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Takes the first waiting device of this pairing mode, or null when none is waiting. */
    static DeviceBean takeWaiting(String mode) {
        for (Iterator<JSONObject> it = waiting().iterator(); it.hasNext(); ) {
            JSONObject o = it.next();
            if (mode.equals(o.getString("mode"))) {
                waiting.remove(o);
                return fromBlueprint(o);
            }
        }
        return null;
    }

    static DeviceBean fromBlueprint(JSONObject o) {
        DeviceBean d = new DeviceBean();
        d.devId = "vdev" + newId();
        d.name = o.getString("name");
        d.productId = o.getString("productId");
        d.category = o.getString("category");
        d.categoryCode = o.getString("categoryCode");
        d.iconUrl = o.getString("iconUrl");
        d.zigbeeGateway = "gateway".equals(o.getString("mode"));
        d.mac = o.getString("mac");
        d.ip = o.getString("ip");
        JSONArray schema = o.getJSONArray("schema");
        for (int i = 0; i < schema.size(); i++) {
            JSONObject s = schema.getJSONObject(i);
            SchemaBean b = new SchemaBean();
            b.id = s.getString("id");
            b.code = s.getString("code");
            b.name = s.getString("name");
            b.setSchemaType(s.getString("type"));
            b.mode = s.getString("mode") == null ? "rw" : s.getString("mode");
            JSONObject property = new JSONObject(new LinkedHashMap<>(s));
            property.keySet().removeAll(Arrays.asList("id", "code", "name", "type", "mode"));
            b.property = property.toJSONString();
            d.schemaMap.put(b.id, b);
        }
        JSONObject dps = o.getJSONObject("dps");
        for (String key : dps.keySet()) {
            d.dps.put(key, dps.get(key));
        }
        blueprints.put(d.devId, o);
        return d;
    }
}
