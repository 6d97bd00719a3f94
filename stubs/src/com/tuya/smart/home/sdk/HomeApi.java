// Stands in for the Tuya smart-home SDK (not served): accounts, homes, rooms, members, shares, messages.
package com.tuya.smart.home.sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;
import com.tuya.smart.home.sdk.callback.IGetHomeWetherCallBack;
import com.tuya.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.tuya.smart.home.sdk.TuyaCloud.post;

/**
 * The accounts, homes, rooms, members, shares, messages and weather here are answered from
 * TuyaCloud's in-app maps or worked out locally, unlike the Tuya SDK, which asks its cloud.
 */
public final class HomeApi {
    static final String NOT_SIGNED_IN = "USER_SESSION_LOSS";
    static final String NOT_FOUND = "NOT_FOUND";
    static final String NO_PERMISSION = "NO_PERMISSION";
    static final String BAD_PARAM = "PARAM_ERROR";

    private HomeApi() {
    }

    /**
     * Accounts by phone. The app signs in with the secret its own backend keeps for the user, and
     * that backend changes it with the user's password, so the stand-in takes the secret it is given.
     */
    public static class Users {
        public void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback) {
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                post(() -> callback.onError(BAD_PARAM, "phone and password are required"));
                return;
            }
            // countryCode is never read, and a phone with no account gets a new one here, whereas
            // the Tuya SDK's login fails for an unregistered account.
            User user = TuyaCloud.accounts.get(phone);
            if (user == null) {
                user = new User();
                user.uid = "uid" + TuyaCloud.newId();
                user.mobile = phone;
                user.nickName = phone;
                TuyaCloud.accounts.put(phone, user);
            }
            TuyaCloud.user = user;
            User signedIn = user;
            post(() -> callback.onSuccess(signedIn));
        }

        public void logout(ILogoutCallback callback) {
            TuyaCloud.user = null;
            post(callback::onSuccess);
        }

        public boolean isLogin() {
            return TuyaCloud.user != null;
        }

        public User getUser() {
            return TuyaCloud.user;
        }

        public void updateNickName(String nickName, IReNickNameCallback callback) {
            if (!TuyaCloud.signedIn()) {
                post(() -> callback.onError(NOT_SIGNED_IN, "not signed in"));
            } else if (TextUtils.isEmpty(nickName)) {
                post(() -> callback.onError(BAD_PARAM, "empty nickname"));
            } else {
                TuyaCloud.user.nickName = nickName;
                post(callback::onSuccess);
            }
        }

        /** Confirms a sign-in on another screen (TV, panel) that showed the QR code with this token. */
        public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
            // Nothing reaches the other screen: success here only means the user is signed in, the
            // home exists and the token is not empty, where the Tuya SDK confirms the token with
            // its cloud.
            if (!TuyaCloud.signedIn()) {
                post(() -> callback.onError(NOT_SIGNED_IN, "not signed in"));
            } else if (TuyaCloud.home(homeId) == null || TextUtils.isEmpty(token)) {
                post(() -> callback.onError(BAD_PARAM, "unknown home or empty token"));
            } else {
                post(callback::onSuccess);
            }
        }
    }

    public static class Homes {
        public void queryHomeList(ITuyaGetHomeListCallback callback) {
            if (!TuyaCloud.signedIn()) {
                post(() -> callback.onError(NOT_SIGNED_IN, "not signed in"));
                return;
            }
            List<HomeBean> list = new ArrayList<>();
            for (HomeBean home : TuyaCloud.homes.values()) {
                if (TuyaCloud.member(home.homeId) != null) {
                    list.add(TuyaCloud.snapshot(home));
                }
            }
            post(() -> callback.onSuccess(list));
        }

        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
            if (!TuyaCloud.signedIn()) {
                post(() -> callback.onError(NOT_SIGNED_IN, "not signed in"));
                return;
            }
            if (TextUtils.isEmpty(name)) {
                post(() -> callback.onError(BAD_PARAM, "empty home name"));
                return;
            }
            HomeBean home = new HomeBean();
            home.homeId = TuyaCloud.newId();
            home.name = name;
            home.lon = lon;
            home.lat = lat;
            home.geoName = geoName;
            if (rooms != null) {
                for (String roomName : rooms) {
                    RoomBean room = new RoomBean();
                    room.roomId = TuyaCloud.newId();
                    room.name = roomName;
                    home.rooms.add(room);
                }
            }
            TuyaCloud.homes.put(home.homeId, home);
            List<MemberBean> list = new ArrayList<>();
            list.add(newMember(home.homeId, TuyaCloud.user.mobile, TuyaCloud.user.nickName, true));
            TuyaCloud.members.put(home.homeId, list);
            HomeBean result = TuyaCloud.snapshot(home);
            post(() -> callback.onSuccess(result));
        }
    }

    static MemberBean newMember(long homeId, String account, String nickName, boolean admin) {
        MemberBean m = new MemberBean();
        m.memberId = TuyaCloud.newId();
        m.account = account;
        m.nickName = nickName;
        m.admin = admin;
        return m;
    }

    /** A home's error when the user may not change it, else null. */
    static String[] adminError(long homeId) {
        if (!TuyaCloud.signedIn()) {
            return new String[]{NOT_SIGNED_IN, "not signed in"};
        }
        MemberBean me = TuyaCloud.member(homeId);
        if (me == null) {
            return new String[]{NOT_FOUND, "no such home"};
        }
        return me.admin ? null : new String[]{NO_PERMISSION, "only an admin may do this"};
    }

    public static class Home {
        final long homeId;

        Home(long homeId) {
            this.homeId = homeId;
        }

        public void getHomeDetail(ITuyaHomeResultCallback callback) {
            HomeBean home = TuyaCloud.signedIn() ? TuyaCloud.home(homeId) : null;
            if (home == null) {
                post(() -> callback.onError(NOT_FOUND, "no such home"));
            } else {
                HomeBean result = TuyaCloud.snapshot(home);
                post(() -> callback.onSuccess(result));
            }
        }

        /** The cloud keeps everything in memory, so the cached detail is the detail. */
        public void getHomeLocalCache(ITuyaHomeResultCallback callback) {
            getHomeDetail(callback);
        }

        public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
            String[] error = adminError(homeId);
            if (error == null && TextUtils.isEmpty(name)) {
                error = new String[]{BAD_PARAM, "empty home name"};
            }
            if (error != null) {
                String[] e = error;
                post(() -> callback.onError(e[0], e[1]));
                return;
            }
            HomeBean home = TuyaCloud.homes.get(homeId);
            home.name = name;
            home.lon = lon;
            home.lat = lat;
            home.geoName = geoName;
            post(callback::onSuccess);
        }

        /** Deletes the home; its devices are unbound (and wait to be paired again), its groups and scenes go. */
        public void dismissHome(IResultCallback callback) {
            String[] error = adminError(homeId);
            if (error != null) {
                post(() -> callback.onError(error[0], error[1]));
                return;
            }
            for (DeviceBean d : TuyaCloud.homeDevices(homeId)) {
                if (TuyaCloud.devices.containsKey(d.devId)) {
                    TuyaCloud.removeDevice(d.devId);
                }
            }
            TuyaCloud.groups.keySet().removeIf(id -> TuyaCloud.groupHome.get(id) == homeId);
            TuyaCloud.groupHome.values().removeIf(h -> h == homeId);
            TuyaCloud.scenes.keySet().removeIf(id -> TuyaCloud.sceneHome.get(id) == homeId);
            TuyaCloud.sceneHome.values().removeIf(h -> h == homeId);
            TuyaCloud.homes.remove(homeId);
            TuyaCloud.members.remove(homeId);
            TuyaCloud.homeListeners.remove(homeId);
            post(callback::onSuccess);
        }

        public void addRoom(String name, ITuyaRoomResultCallback callback) {
            String[] error = adminError(homeId);
            if (error == null && TextUtils.isEmpty(name)) {
                error = new String[]{BAD_PARAM, "empty room name"};
            }
            if (error != null) {
                String[] e = error;
                post(() -> callback.onError(e[0], e[1]));
                return;
            }
            RoomBean room = new RoomBean();
            room.roomId = TuyaCloud.newId();
            room.name = name;
            TuyaCloud.homes.get(homeId).rooms.add(room);
            RoomBean result = new RoomBean();
            result.roomId = room.roomId;
            result.name = name;
            post(() -> callback.onSuccess(result));
        }

        /** Removes the room; its devices stay in the home without a room. */
        public void removeRoom(long roomId, IResultCallback callback) {
            String[] error = adminError(homeId);
            if (error == null && !TuyaCloud.homes.get(homeId).rooms.removeIf(r -> r.roomId == roomId)) {
                error = new String[]{NOT_FOUND, "no such room"};
            }
            if (error != null) {
                String[] e = error;
                post(() -> callback.onError(e[0], e[1]));
                return;
            }
            for (DeviceBean d : TuyaCloud.homeDevices(homeId)) {
                if (d.roomId == roomId) {
                    d.roomId = 0;
                }
            }
            post(callback::onSuccess);
        }

        public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
            TuyaCloud.homeListeners.computeIfAbsent(homeId, k -> new ArrayList<>()).add(listener);
        }

        public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
            TuyaCloud.homeListeners.getOrDefault(homeId, new ArrayList<>()).remove(listener);
        }

        /** Today's weather at the place, worked out from its latitude and the date (see Weather). */
        public void getHomeWeatherSketch(double lon, double lat, IIGetHomeWetherSketchCallBack callback) {
            if (TuyaCloud.home(homeId) == null) {
                post(() -> callback.onFailure(NOT_FOUND, "no such home"));
                return;
            }
            WeatherBean bean = new WeatherBean();
            // lon is never read and the lat argument alone sets the temperature, whereas the Tuya
            // SDK asks its cloud for the weather at both coordinates.
            double t = Weather.temperature(lat);
            bean.condition = (t <= 0 ? "雪 " : "晴 ") + Math.round(t) + "°C";
            // No icon is given here, unlike the Tuya SDK, which answers an icon URL for the
            // condition.
            bean.inIconUrl = "";
            post(() -> callback.onSuccess(bean));
        }

        /** Up to limit figures for the home's place: temperature, humidity and hours of daylight. */
        public void getHomeWeatherDetail(int limit, Map<String, Object> units, IGetHomeWetherCallBack callback) {
            HomeBean home = TuyaCloud.home(homeId);
            if (home == null) {
                post(() -> callback.onFailure(NOT_FOUND, "no such home"));
                return;
            }
            double t = Weather.temperature(home.lat);
            boolean fahrenheit = units != null && Integer.valueOf(2).equals(units.get("tempUnit"));
            List<DashBoardBean> list = new ArrayList<>();
            list.add(Weather.figure("温度", fahrenheit ? Math.round(t * 9 / 5 + 32) : Math.round(t), fahrenheit ? "°F" : "°C"));
            list.add(Weather.figure("湿度", Math.round(Math.max(20, Math.min(90, 30 + t * 1.5))), "%"));
            list.add(Weather.figure("日照", Math.round(Weather.daylightHours(home.lat)), "小时"));
            List<DashBoardBean> result = list.subList(0, Math.max(0, Math.min(limit, list.size())));
            post(() -> callback.onSuccess(new ArrayList<>(result)));
        }

        /** The home's Wi-Fi devices of the product (the group may take any of them). */
        public void queryDeviceListToAddGroup(long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
            queryZigbeeDeviceListToAddGroup(groupId, productId, null, callback);
        }

        /** With meshId: the Zigbee sub-devices of that gateway of the product. */
        public void queryZigbeeDeviceListToAddGroup(long groupId, String productId, String meshId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
            if (TuyaCloud.home(homeId) == null) {
                post(() -> callback.onError(NOT_FOUND, "no such home"));
                return;
            }
            List<GroupDeviceBean> list = new ArrayList<>();
            for (DeviceBean d : TuyaCloud.homeDevices(homeId)) {
                boolean fits = TextUtils.equals(d.productId, productId) && (meshId == null ? !d.isZigBeeSubDev() : meshId.equals(d.meshId) && d.isZigBeeSubDev());
                if (fits) {
                    list.add(new GroupDeviceBean(d));
                }
            }
            post(() -> callback.onSuccess(list));
        }

        /** A Wi-Fi group; the app sets its devices afterwards. Answers the new group id. */
        public void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback) {
            GroupBean group = newGroup(productId, name, null, callback);
            if (group != null) {
                for (String devId : devIds) {
                    DeviceBean d = TuyaCloud.device(devId);
                    if (d != null && !group.devIds.contains(devId)) {
                        group.devIds.add(devId);
                        group.deviceBeans.add(d);
                    }
                }
                post(() -> callback.onSuccess(group.id));
            }
        }

        /** An empty Zigbee group on the gateway meshId; answers its id and local id on the gateway. */
        public void createZigbeeGroup(String productId, String meshId, String name, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
            DeviceBean gateway = TuyaCloud.device(meshId);
            if (gateway == null || !gateway.isZigBeeWifi()) {
                post(() -> callback.onError(NOT_FOUND, "no such gateway"));
                return;
            }
            GroupBean group = newGroup(productId, name, meshId, callback);
            if (group != null) {
                post(() -> callback.onSuccess(new CloudZigbeeGroupCreateBean(group.id, group.localId)));
            }
        }

        private GroupBean newGroup(String productId, String name, String meshId, ITuyaResultCallback<?> callback) {
            String[] error = adminError(homeId);
            if (error == null && (TextUtils.isEmpty(name) || TextUtils.isEmpty(productId))) {
                error = new String[]{BAD_PARAM, "name and product are required"};
            }
            if (error != null) {
                String[] e = error;
                post(() -> callback.onError(e[0], e[1]));
                return null;
            }
            GroupBean group = new GroupBean();
            group.id = TuyaCloud.newId();
            group.name = name;
            group.productId = productId;
            group.meshId = meshId;
            group.localId = meshId == null ? null : String.format("%04x", group.id & 0xffff);
            group.time = System.currentTimeMillis();
            TuyaCloud.groups.put(group.id, group);
            TuyaCloud.groupHome.put(group.id, homeId);
            long id = group.id;
            TuyaCloud.homeEvent(homeId, l -> l.onGroupAdded(id));
            return group;
        }
    }

    public static class Room {
        final long roomId;

        Room(long roomId) {
            this.roomId = roomId;
        }

        /** Moves a device of the room's home into the room. */
        public void addDevice(String devId, IResultCallback callback) {
            for (HomeBean home : TuyaCloud.homes.values()) {
                for (RoomBean room : home.rooms) {
                    DeviceBean d = TuyaCloud.devices.get(devId);
                    if (room.roomId == roomId && d != null && TuyaCloud.deviceHome.get(devId) == home.homeId && adminError(home.homeId) == null) {
                        d.roomId = roomId;
                        post(callback::onSuccess);
                        return;
                    }
                }
            }
            post(() -> callback.onError(NOT_FOUND, "no such room or device"));
        }
    }

    public static class Members {
        public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
            if (TuyaCloud.home(homeId) == null) {
                post(() -> callback.onError(NOT_FOUND, "no such home"));
                return;
            }
            List<MemberBean> list = new ArrayList<>(TuyaCloud.members.get(homeId));
            post(() -> callback.onSuccess(list));
        }

        /** Adds the account to the home (role 1 = admin); the new member is answered. */
        public void addMember(MemberWrapperBean bean, ITuyaDataCallback<MemberBean> callback) {
            String[] error = adminError(bean.homeId);
            if (error == null && TextUtils.isEmpty(bean.account)) {
                error = new String[]{BAD_PARAM, "empty account"};
            }
            if (error == null) {
                for (MemberBean m : TuyaCloud.members.get(bean.homeId)) {
                    if (m.account.equals(bean.account)) {
                        error = new String[]{"MEMBER_EXISTS", "already a member"};
                    }
                }
            }
            if (error != null) {
                String[] e = error;
                post(() -> callback.onError(e[0], e[1]));
                return;
            }
            MemberBean m = newMember(bean.homeId, bean.account, TextUtils.isEmpty(bean.nickName) ? bean.account : bean.nickName, bean.role == 1);
            TuyaCloud.members.get(bean.homeId).add(m);
            post(() -> callback.onSuccess(m));
        }

        /** Removes a member from a home the user administers; a home keeps at least one admin. */
        public void removeMember(long memberId, IResultCallback callback) {
            for (Map.Entry<Long, List<MemberBean>> e : TuyaCloud.members.entrySet()) {
                for (Iterator<MemberBean> it = e.getValue().iterator(); it.hasNext(); ) {
                    MemberBean m = it.next();
                    if (m.memberId != memberId) {
                        continue;
                    }
                    String[] error = adminError(e.getKey());
                    int admins = 0;
                    for (MemberBean other : e.getValue()) {
                        admins += other.admin ? 1 : 0;
                    }
                    if (error == null && m.admin && admins == 1) {
                        error = new String[]{NO_PERMISSION, "the last admin cannot leave"};
                    }
                    if (error != null) {
                        String[] err = error;
                        post(() -> callback.onError(err[0], err[1]));
                    } else {
                        it.remove();
                        post(callback::onSuccess);
                    }
                    return;
                }
            }
            post(() -> callback.onError(NOT_FOUND, "no such member"));
        }
    }

    /** What the SDK keeps cached: devices and groups by id. */
    public static class Data {
        public DeviceBean getDeviceBean(String devId) {
            return TuyaCloud.device(devId);
        }

        public GroupBean getGroupBean(long groupId) {
            Long homeId = TuyaCloud.groupHome.get(groupId);
            return homeId != null && TuyaCloud.home(homeId) != null ? TuyaCloud.groups.get(groupId) : null;
        }

        public List<GroupBean> getHomeGroupList(long homeId) {
            List<GroupBean> list = new ArrayList<>();
            if (TuyaCloud.home(homeId) != null) {
                for (Map.Entry<Long, Long> e : TuyaCloud.groupHome.entrySet()) {
                    if (e.getValue() == homeId) {
                        list.add(TuyaCloud.groups.get(e.getKey()));
                    }
                }
            }
            return list;
        }

        public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
            DeviceBean d = TuyaCloud.device(devId);
            if (d == null) {
                post(() -> callback.onError(NOT_FOUND, "no such device"));
            } else {
                post(() -> callback.onSuccess(d));
            }
        }
    }

    public static class Shares {
        public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
            if (!owns(devId)) {
                post(() -> callback.onError(NOT_FOUND, "no such device"));
                return;
            }
            List<SharedUserInfoBean> list = new ArrayList<>(TuyaCloud.shares.getOrDefault(devId, new ArrayList<>()));
            post(() -> callback.onSuccess(list));
        }

        /** Shares a device of the home with the accounts; answers the (first) user shared with. */
        public void addShareWithHomeId(long homeId, String countryCode, String devId, List<String> accounts, ITuyaResultCallback<SharedUserInfoBean> callback) {
            if (!owns(devId) || TuyaCloud.deviceHome.get(devId) != homeId || accounts == null || accounts.isEmpty()) {
                post(() -> callback.onError(BAD_PARAM, "no such device in the home, or no account"));
                return;
            }
            List<SharedUserInfoBean> list = TuyaCloud.shares.computeIfAbsent(devId, k -> new ArrayList<>());
            SharedUserInfoBean first = null;
            for (String account : accounts) {
                if (TextUtils.isEmpty(account) || account.equals(TuyaCloud.user.mobile)) {
                    post(() -> callback.onError(BAD_PARAM, "cannot share with this account"));
                    return;
                }
                SharedUserInfoBean info = null;
                for (SharedUserInfoBean s : list) {
                    info = account.equals(s.mobile) ? s : info;
                }
                if (info == null) {
                    info = new SharedUserInfoBean();
                    info.memeberId = TuyaCloud.newId();
                    info.mobile = account;
                    User known = TuyaCloud.accounts.get(account);
                    info.userName = known != null ? known.nickName : account;
                    list.add(info);
                    User sharedWith = known;
                    if (sharedWith != null) {
                        TuyaCloud.addMessage("分享", TuyaCloud.user.nickName + " 分享了设备 " + TuyaCloud.devices.get(devId).name, sharedWith.uid);
                    }
                }
                first = first == null ? info : first;
            }
            SharedUserInfoBean result = first;
            post(() -> callback.onSuccess(result));
        }

        public void disableDevShare(String devId, long memberId, IResultCallback callback) {
            List<SharedUserInfoBean> list = TuyaCloud.shares.get(devId);
            if (!owns(devId) || list == null || !list.removeIf(s -> s.memeberId == memberId)) {
                post(() -> callback.onError(NOT_FOUND, "no such share"));
            } else {
                post(callback::onSuccess);
            }
        }

        private static boolean owns(String devId) {
            Long homeId = TuyaCloud.deviceHome.get(devId);
            return TuyaCloud.signedIn() && homeId != null && TuyaCloud.home(homeId) != null;
        }
    }

    public static class Messages {
        public void getMessageList(int offset, int limit, ITuyaDataCallback<MessageListBean> callback) {
            if (!TuyaCloud.signedIn()) {
                post(() -> callback.onError(NOT_SIGNED_IN, "not signed in"));
                return;
            }
            List<MessageBean> all = TuyaCloud.messages.getOrDefault(TuyaCloud.user.uid, new ArrayList<>());
            MessageListBean page = new MessageListBean();
            for (int i = Math.max(0, offset); i < all.size() && i < offset + limit; i++) {
                page.datas.add(all.get(i));
            }
            post(() -> callback.onSuccess(page));
        }
    }

    /** Named cloud calls; this stand-in answers "tuya.m.smart.operate.all.log" (a device's dp changes). */
    public static class Requests {
        public <T> void requestWithApiName(String apiName, String version, Map<String, Object> params, Class<T> type, ITuyaDataCallback<T> callback) {
            if (!"tuya.m.smart.operate.all.log".equals(apiName)) {
                post(() -> callback.onError("API_NOT_FOUND", apiName));
                return;
            }
            String devId = String.valueOf(params.get("devId"));
            if (TuyaCloud.device(devId) == null) {
                post(() -> callback.onError(NOT_FOUND, "no such device"));
                return;
            }
            List<String> dpIds = Arrays.asList(String.valueOf(params.get("dpIds")).split(","));
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> entry : TuyaCloud.operateLog.getOrDefault(devId, new ArrayList<>())) {
                if (dpIds.contains(String.valueOf(entry.get("dpId")))) {
                    matching.add(entry);
                }
            }
            if ("ASC".equals(params.get("sortType"))) {
                java.util.Collections.reverse(matching);
            }
            int offset = TuyaCloud.toInt(params.get("offset"));
            int limit = params.containsKey("limit") ? TuyaCloud.toInt(params.get("limit")) : 20;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("dps", matching.subList(Math.min(offset, matching.size()), Math.min(offset + limit, matching.size())));
            answer.put("total", matching.size());
            answer.put("hasNext", offset + limit < matching.size());
            String json = JSON.toJSONString(answer);
            T result;
            try {
                result = type == org.json.JSONObject.class ? type.cast(new org.json.JSONObject(json)) : JSON.parseObject(json, type);
            } catch (org.json.JSONException e) {
                post(() -> callback.onError("PARSE_ERROR", e.getMessage()));
                return;
            }
            post(() -> callback.onSuccess(result));
        }
    }

    /** Plain weather from the place: a seasonal temperature by latitude and the day's daylight. */
    static final class Weather {
        static int dayOfYear() {
            return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        }

        /** Mean temperature: warmer near the equator, swinging with the season away from it. */
        static double temperature(double lat) {
            double season = Math.cos(2 * Math.PI * (dayOfYear() - 200) / 365.0) * Math.signum(lat);
            return 27 - 0.4 * Math.abs(lat) + 0.3 * Math.abs(lat) * season;
        }

        /** Hours between sunrise and sunset (sunrise equation). */
        static double daylightHours(double lat) {
            double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear()) / 365.0);
            double x = -Math.tan(Math.toRadians(lat)) * Math.tan(decl);
            return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, x)))) * 2 / 15;
        }

        static DashBoardBean figure(String name, long value, String unit) {
            DashBoardBean b = new DashBoardBean();
            b.name = name;
            b.value = String.valueOf(value);
            b.unit = unit;
            return b;
        }
    }
}
