// Stands in for the Tuya smart-home SDK (not served): scenes, automations, their conditions and tasks.
package com.tuya.smart.home.sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.tuya.smart.home.sdk.HomeApi.BAD_PARAM;
import static com.tuya.smart.home.sdk.HomeApi.NOT_FOUND;
import static com.tuya.smart.home.sdk.TuyaCloud.post;

/**
 * Keeps scenes and automations in the in-memory maps of TuyaCloud, where the Tuya SDK gets these
 * results from its cloud, and delivers each callback result through post. Manager lists and
 * creates scenes, describes the devices, groups and data points a scene can use, and builds
 * SceneTask beans, which it returns directly. Scene acts on one stored scene by id. Its scene()
 * lookup gives null once either the scene or its home is gone, and each Scene action reports that
 * as NOT_FOUND.
 */
public final class SceneApi {
    private SceneApi() {
    }

    static final List<String> COMPARE = Arrays.asList("<", "==", ">");

    public static class Manager {
        public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
            if (TuyaCloud.home(homeId) == null) {
                post(() -> callback.onError(NOT_FOUND, "no such home"));
                return;
            }
            List<SceneBean> list = new ArrayList<>();
            for (Map.Entry<String, Long> e : TuyaCloud.sceneHome.entrySet()) {
                if (e.getValue() == homeId) {
                    list.add(TuyaCloud.copy(TuyaCloud.scenes.get(e.getKey())));
                }
            }
            post(() -> callback.onSuccess(list));
        }

        /** Saves a scene (conditions may be empty: a one-key scene); matchType 1 = any, 2 = all conditions. */
        public void createScene(long homeId, String name, boolean stickyOnTop, String background, List<SceneCondition> conditions,
                                List<SceneTask> tasks, int matchType, ITuyaResultCallback<SceneBean> callback) {
            String[] error = HomeApi.adminError(homeId);
            if (error == null && (TextUtils.isEmpty(name) || tasks == null || tasks.isEmpty())) {
                error = new String[]{BAD_PARAM, "a scene needs a name and a task"};
            }
            if (error != null) {
                String[] e = error;
                post(() -> callback.onError(e[0], e[1]));
                return;
            }
            SceneBean scene = new SceneBean();
            scene.id = String.valueOf(TuyaCloud.newId());
            scene.name = name;
            scene.stickyOnTop = stickyOnTop;
            scene.background = background;
            scene.conditions = conditions == null ? new ArrayList<>() : new ArrayList<>(conditions);
            scene.actions = new ArrayList<>(tasks);
            scene.matchType = matchType;
            SceneBean saved = TuyaCloud.copy(scene);
            TuyaCloud.scenes.put(scene.id, saved);
            TuyaCloud.sceneHome.put(scene.id, homeId);
            post(() -> callback.onSuccess(scene));
        }

        /** Devices whose data points a condition can test. */
        public void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
            getTaskDevList(homeId, callback);
        }

        /** Devices with data points a task can set (gateways have none). */
        public void getTaskDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
            if (TuyaCloud.home(homeId) == null) {
                post(() -> callback.onError(NOT_FOUND, "no such home"));
                return;
            }
            List<DeviceBean> list = new ArrayList<>();
            for (DeviceBean d : TuyaCloud.homeDevices(homeId)) {
                if (!d.schemaMap.isEmpty()) {
                    list.add(d);
                }
            }
            post(() -> callback.onSuccess(list));
        }

        public void getTaskDevAndGoupList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> callback) {
            if (TuyaCloud.home(homeId) == null) {
                post(() -> callback.onError(NOT_FOUND, "no such home"));
                return;
            }
            SceneTaskGroupDevice result = new SceneTaskGroupDevice();
            for (DeviceBean d : TuyaCloud.homeDevices(homeId)) {
                if (!d.schemaMap.isEmpty()) {
                    result.devices.add(d);
                }
            }
            result.goups.addAll(new HomeApi.Data().getHomeGroupList(homeId));
            post(() -> callback.onSuccess(result));
        }

        public void getDeviceConditionOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
            operations(TuyaCloud.device(devId), true, callback);
        }

        public void getDeviceTaskOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
            operations(TuyaCloud.device(devId), false, callback);
        }

        /** The writable data points of the group's devices. */
        public void getDeviceTaskOperationListByGroup(String groupId, ITuyaResultCallback<List<TaskListBean>> callback) {
            GroupBean g = new HomeApi.Data().getGroupBean(Long.parseLong(groupId));
            operations(g == null || g.deviceBeans.isEmpty() ? null : g.deviceBeans.get(0), false, callback);
        }

        /** The weather fields an automation can watch. */
        public void getConditionListAll(long homeId, boolean fahrenheit, ITuyaResultCallback<List<ConditionListBean>> callback) {
            if (TuyaCloud.home(homeId) == null) {
                post(() -> callback.onError(NOT_FOUND, "no such home"));
                return;
            }
            // Builds a fixed list of temperature, humidity and weather conditions on the device.
            // The Tuya SDK fetches this condition list from its cloud instead.
            List<ConditionListBean> list = new ArrayList<>();
            list.add(valueCondition("temp", "温度", -40, fahrenheit ? 122 : 50, fahrenheit ? "°F" : "°C"));
            list.add(valueCondition("humidity", "湿度", 0, 100, "%"));
            ConditionListBean weather = new ConditionListBean();
            weather.type = "condition";
            weather.name = "天气";
            weather.entityName = "天气";
            weather.operators = Arrays.asList("==");
            EnumProperty choices = new EnumProperty();
            choices.enums.put("sunny", "晴天");
            choices.enums.put("cloudy", "多云");
            choices.enums.put("rainy", "下雨");
            choices.enums.put("snowy", "下雪");
            weather.property = choices;
            list.add(weather);
            post(() -> callback.onSuccess(list));
        }

        /** Names the place: the home at those coordinates by its address name, else the coordinates. */
        public void getCityByLatLng(String lat, String lon, ITuyaResultCallback<PlaceFacadeBean> callback) {
            double la;
            double lo;
            try {
                la = Double.parseDouble(lat);
                lo = Double.parseDouble(lon);
            } catch (NumberFormatException | NullPointerException e) {
                post(() -> callback.onError(BAD_PARAM, "bad coordinates"));
                return;
            }
            PlaceFacadeBean place = new PlaceFacadeBean();
            // No geocoding happens here, unlike the Tuya SDK, which resolves the city through its
            // cloud. The city is the coordinates rounded to two decimals, so lat "31.2304" and lon
            // "121.4737" give "31.23,121.47". That holds unless a home stored within 1e-6 of both
            // values has a geoName. If several homes match, the last one iterated wins.
            place.city = String.format(Locale.US, "%.2f,%.2f", la, lo);
            for (HomeBean home : TuyaCloud.homes.values()) {
                if (Math.abs(home.lat - la) < 1e-6 && Math.abs(home.lon - lo) < 1e-6 && !TextUtils.isEmpty(home.geoName)) {
                    place.city = home.geoName;
                }
            }
            post(() -> callback.onSuccess(place));
        }

        public SceneTask createDpTask(String devId, Map<?, ?> dps) {
            DeviceBean d = TuyaCloud.device(devId);
            SceneTask task = new SceneTask();
            task.actionExecutor = "dpIssue";
            task.entityId = devId;
            task.entityName = d == null ? null : d.name;
            task.devIcon = d == null ? null : d.iconUrl;
            task.executorProperty = stringKeys(dps);
            return task;
        }

        public SceneTask createDpGroupTask(long groupId, Map<?, ?> dps) {
            GroupBean g = TuyaCloud.groups.get(groupId);
            SceneTask task = new SceneTask();
            task.actionExecutor = "deviceGroupDpIssue";
            task.entityId = String.valueOf(groupId);
            task.entityName = g == null ? null : g.name;
            task.devIcon = g == null || g.deviceBeans.isEmpty() ? null : g.deviceBeans.get(0).iconUrl;
            task.executorProperty = stringKeys(dps);
            return task;
        }

        /** A task on another scene: actionExecutor ruleTrigger (run it), ruleEnable or ruleDisable. */
        public SceneTask createSceneTask(SceneBean scene, String actionExecutor) {
            SceneTask task = new SceneTask();
            task.actionExecutor = actionExecutor;
            task.entityId = scene.id;
            task.entityName = scene.name;
            task.executorProperty = new LinkedHashMap<>();
            return task;
        }

        public SceneTask createDelayTask(int minutes, int seconds) {
            SceneTask task = new SceneTask();
            task.actionExecutor = "delay";
            task.executorProperty = new LinkedHashMap<>();
            task.executorProperty.put("minutes", String.valueOf(minutes));
            task.executorProperty.put("seconds", String.valueOf(seconds));
            return task;
        }

        public SceneTask createPushMessage() {
            SceneTask task = new SceneTask();
            task.actionExecutor = "appPushTrigger";
            task.executorProperty = new LinkedHashMap<>();
            return task;
        }
    }

    static Map<String, Object> stringKeys(Map<?, ?> dps) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : dps.entrySet()) {
            map.put(String.valueOf(e.getKey()), e.getValue());
        }
        return map;
    }

    static ConditionListBean valueCondition(String type, String name, int min, int max, String unit) {
        ConditionListBean c = new ConditionListBean();
        c.type = type;
        c.name = name;
        c.entityName = name;
        c.operators = COMPARE;
        ValueProperty p = new ValueProperty();
        p.min = min;
        p.max = max;
        p.unit = unit;
        c.property = p;
        return c;
    }

    /** One TaskListBean per bool, enum or value data point (writable ones only for tasks). */
    static void operations(DeviceBean d, boolean condition, ITuyaResultCallback<List<TaskListBean>> callback) {
        if (d == null) {
            post(() -> callback.onError(NOT_FOUND, "no such device or group"));
            return;
        }
        List<TaskListBean> list = new ArrayList<>();
        for (SchemaBean s : d.schemaMap.values()) {
            if (!condition && !s.mode.contains("w")) {
                continue;
            }
            JSONObject property = JSON.parseObject(s.property);
            TaskListBean t = new TaskListBean();
            t.dpId = Long.parseLong(s.id);
            t.name = s.name;
            t.type = s.schemaType;
            if ("bool".equals(s.schemaType)) {
                t.tasks.put(true, "开启");
                t.tasks.put(false, "关闭");
            } else if ("enum".equals(s.schemaType)) {
                JSONArray range = property.getJSONArray("range");
                JSONObject labels = property.getJSONObject("labels");
                for (int i = 0; i < range.size(); i++) {
                    String v = range.getString(i);
                    t.tasks.put(v, labels != null && labels.containsKey(v) ? labels.getString(v) : v);
                }
            } else if ("value".equals(s.schemaType)) {
                ValueSchemaBean v = new ValueSchemaBean();
                v.min = property.getIntValue("min");
                v.max = property.getIntValue("max");
                t.valueSchemaBean = v;
                t.operators = condition ? COMPARE : null;
            } else {
                continue;
            }
            list.add(t);
        }
        post(() -> callback.onSuccess(list));
    }

    public static class Scene {
        final String sceneId;

        Scene(String sceneId) {
            this.sceneId = sceneId;
        }

        SceneBean scene() {
            Long homeId = sceneId == null ? null : TuyaCloud.sceneHome.get(sceneId);
            return homeId != null && TuyaCloud.home(homeId) != null ? TuyaCloud.scenes.get(sceneId) : null;
        }

        public void executeScene(IResultCallback callback) {
            SceneBean s = scene();
            if (s == null) {
                post(() -> callback.onError(NOT_FOUND, "no such scene"));
                return;
            }
            TuyaCloud.execute(s);
            post(callback::onSuccess);
        }

        public void enableScene(String sceneId, IResultCallback callback) {
            setEnabled(sceneId, true, callback);
        }

        public void disableScene(String sceneId, IResultCallback callback) {
            setEnabled(sceneId, false, callback);
        }

        private void setEnabled(String id, boolean enabled, IResultCallback callback) {
            SceneBean s = new Scene(id).scene();
            if (s == null) {
                post(() -> callback.onError(NOT_FOUND, "no such scene"));
                return;
            }
            s.enabled = enabled;
            post(callback::onSuccess);
        }

        /** Replaces the scene's name, look, conditions and tasks with the given bean's. */
        public void modifyScene(SceneBean bean, ITuyaResultCallback<SceneBean> callback) {
            SceneBean s = scene();
            if (s == null || TextUtils.isEmpty(bean.name) || bean.actions == null || bean.actions.isEmpty()) {
                post(() -> callback.onError(s == null ? NOT_FOUND : BAD_PARAM, s == null ? "no such scene" : "a scene needs a name and a task"));
                return;
            }
            SceneBean given = TuyaCloud.copy(bean);
            s.name = given.name;
            s.background = given.background;
            s.displayColor = given.displayColor;
            s.stickyOnTop = given.stickyOnTop;
            s.matchType = given.matchType;
            s.conditions = given.conditions == null ? new ArrayList<>() : given.conditions;
            s.actions = given.actions;
            SceneBean result = TuyaCloud.copy(s);
            post(() -> callback.onSuccess(result));
        }

        public void deleteScene(IResultCallback callback) {
            if (scene() == null) {
                post(() -> callback.onError(NOT_FOUND, "no such scene"));
                return;
            }
            TuyaCloud.scenes.remove(sceneId);
            TuyaCloud.sceneHome.remove(sceneId);
            post(callback::onSuccess);
        }
    }
}
