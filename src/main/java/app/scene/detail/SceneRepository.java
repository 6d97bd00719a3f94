/*
 * Wraps the Tuya Home SDK's scene, group and device-list requests; home-wide calls use the home
 * that HomeManager reports as current when the call is made. Each request method starts one SDK
 * call and answers through the shared AdapterCallback, tagged with the caller's requestCode so one
 * listener can tell requests apart. Success goes to onItemBound, with data or with null, and SDK
 * errors go to onItemRemoved. One-tap and automatic scene views both fetch the full scene list and
 * split it with dispatchScenes. loadHomeGroups and getGroupBeanById instead read the SDK's local
 * group data synchronously.
 */
package app.scene.detail;

import android.text.TextUtils;

import app.family.HomeManager;
import common.text.DcaLogger;
import app.network.AdapterCallback;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SceneRepository {

    /**
     * Single listener for every request. It is read when the SDK replies, not when the call is
     * made, so replacing it in between sends pending replies to the new listener.
     */
    public AdapterCallback callback;

    public SceneRepository(AdapterCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs a scene once by id. Success reports onItemBound with null data, so the caller learns
     * only that the run was accepted.
     */
    public void executeScene3(String id, int requestCode) {

        TuyaHomeSdk.newSceneInstance(id).executeScene(new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }

            @Override
            public void onSuccess() {
                callback.onItemBound(null, requestCode);
            }
        });
    }

    /**
     * Fetches every scene of the current home and keeps only the automatic ones through
     * dispatchScenes with type 2. A null or empty list is reported as success with null data, not
     * as an error: a home with zero scenes yields onItemBound(null, requestCode).
     */
    public void loadAutoScenes(int requestCode) {
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(HomeManager.getInstance().getCurrentHomeId(), new ITuyaResultCallback<List<SceneBean>>() {

            @Override
            public void onSuccess(List<SceneBean> result) {
                List<SceneBean> sceneBeans = result;
                String s = DcaLogger.builder("getSceneAutoList:").append(JSON.toJSONString(sceneBeans)).toString();

                if (sceneBeans == null || sceneBeans.isEmpty()) {
                    callback.onItemBound(null, requestCode);
                } else {
                    dispatchScenes(sceneBeans, 2, requestCode);
                }
            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }

        });
    }

    /**
     * Passes the SDK's scene list through unfiltered, including null or empty, unlike
     * loadAutoScenes and loadOneKeyScenes, which split it.
     */
    public void loadSceneList(int requestCode) {

        TuyaHomeSdk.getSceneManagerInstance().getSceneList(HomeManager.getInstance().getCurrentHomeId(), new ITuyaResultCallback<List<SceneBean>>() {

            @Override
            public void onSuccess(List<SceneBean> result) {
                List<SceneBean> sceneBeans = result;
                callback.onItemBound(sceneBeans, requestCode);

            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }


        });
    }

    /**
     * Same fetch as loadAutoScenes, but it keeps the scenes without conditions (type 1). A null or
     * empty list likewise becomes onItemBound with null.
     */
    public void loadOneKeyScenes(int requestCode) {

        String s = DcaLogger.builder("getSceneOneKeyList:").append(HomeManager.getInstance().getCurrentHomeId()).toString();


        TuyaHomeSdk.getSceneManagerInstance().getSceneList(HomeManager.getInstance().getCurrentHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                List<SceneBean> sceneBeans = result;

                String s = DcaLogger.builder("getSceneOneKeyList:").append(JSON.toJSONString(sceneBeans)).toString();

                if (sceneBeans != null && !sceneBeans.isEmpty()) {
                    //一键执行
                    dispatchScenes(sceneBeans, 1, requestCode);
                } else {
                    callback.onItemBound(null, requestCode);
                }
            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }
        });
    }

    /**
     * The raw SDK result is cast to a List and forwarded without checks, so a null result reaches
     * the listener as null.
     */
    public void loadTaskDevices(int requestCode) {


        TuyaHomeSdk.getSceneManagerInstance().getTaskDevList(HomeManager.getInstance().getCurrentHomeId(), new ITuyaResultCallback() {
            @Override
            public void onSuccess(Object result) {

                List result1 = (List) result;
                callback.onItemBound(result1, requestCode);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }
        });
    }

    /**
     * desc: 一键执行，自动触发两种类型
     */
    public final void dispatchScenes(List<SceneBean> sceneBeans, int type, int requestCode) {

        // A scene with a non-null, non-empty condition list counts as automatic. Every other
        // scene, including one with null conditions, counts as one-tap, so each scene lands in
        // exactly one list.
        List<SceneBean> oneKeyScenes = new ArrayList<>();
        List<SceneBean> autoScenes = new ArrayList<>();


        for (SceneBean sceneBean : sceneBeans) {
            if (sceneBean.getConditions() != null && !sceneBean.getConditions().isEmpty()) {
                autoScenes.add(sceneBean);

            } else {
                oneKeyScenes.add(sceneBean);
            }
        }

        // Type 1 selects the one-tap list, and any other value, not only 2, selects the automatic
        // list. Example: three scenes, one with conditions; type 1 delivers two and type 2
        // delivers one. An empty split is delivered as an empty list, not null.
        if (type == 1) {
            callback.onItemBound(oneKeyScenes, requestCode);
        } else {
            callback.onItemBound(autoScenes, requestCode);
        }
    }




    /**
     * Which SDK call is made depends only on the bean's local isEnabled value; the server's state
     * is not queried first.
     */
    public void toggleScene(SceneBean bean, int requestCode) {

        // Flips the current state: an enabled scene is disabled and a disabled one is enabled. On
        // success the bean carries its new state.
        if (bean.isEnabled()) {

            //禁用启动
            TuyaHomeSdk.newSceneInstance(bean.getId()).disableScene(bean.getId(), new IResultCallback() {

                @Override
                public void onError(String s, String s1) {
                    callback.onItemRemoved(requestCode);
                }


                @Override
                public void onSuccess() {
                    // The bean is changed only after the SDK confirms, so on error it keeps its
                    // old state.
                    bean.setEnabled(false);
                    callback.onItemBound(null, requestCode);
                }
            });
        } else {
            //启用
            TuyaHomeSdk.newSceneInstance(bean.getId()).enableScene(bean.getId(), new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    callback.onItemRemoved(requestCode);
                }

                @Override
                public void onSuccess() {
                    bean.setEnabled(true);
                    callback.onItemBound(null, requestCode);
                }
            });
        }
    }

    /**
     * The group id is sent as its decimal string, so 12345L becomes "12345". The operation list is
     * forwarded unchecked.
     */
    public void loadGroupTaskOperations(long groupId, int requestCode) {

        TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationListByGroup(String.valueOf(groupId), new ITuyaResultCallback() {

            @Override
            public void onSuccess(Object result) {
                List result1 = (List) result;
                callback.onItemBound(result1, requestCode);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }
        });
    }


    /**
     * Sends deviceIds as the device list of a Zigbee group through the SDK's Zigbee group
     * instance, together with the current home id. updateDeviceList2 uses the plain group instance
     * and no home id.
     */
    public void updateGroupDevices(long aLong, List<String> deviceIds, int requestCode) {

        TuyaHomeSdk.newZigbeeGroupInstance(aLong).updateGroupDeviceList(HomeManager.getInstance().getCurrentHomeId(), deviceIds, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }

            @Override
            public void onSuccess() {

                callback.onItemBound(null, requestCode);
            }
        });
    }

    /**
     * Success carries no data, so the new name is not echoed back to the listener.
     */
    public void renameGroup2(long groupId, String groupName, int requestCode) {


        TuyaHomeSdk.newGroupInstance(groupId).renameGroup(groupName, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }

            @Override
            public void onSuccess() {

                callback.onItemBound(null, requestCode);
            }
        });


    }


    /**
     * Synchronous: it reads the SDK's cached group list and calls the listener before returning.
     * Groups are ordered newest first by getTime, so times 100, 300, 200 become 300, 200, 100. A
     * null or empty list reports onItemBound with null; this method never calls onItemRemoved.
     */
    public void loadHomeGroups(int requestCode) {

        List<GroupBean> homeGroupList = TuyaHomeSdk.getDataInstance().getHomeGroupList(HomeManager.getInstance().getCurrentHomeId());
        if (homeGroupList != null && homeGroupList.size() > 0) {
            Collections.sort(homeGroupList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    GroupBean g1 = (GroupBean) lhs;
                    GroupBean g2 = (GroupBean) rhs;
                    // Comparing g2 before g1 gives descending order. Long.compare avoids the
                    // overflow that subtracting two times could cause.
                    return Long.compare(g2.getTime(), g1.getTime());
                }
            });
            //本地缓存
            callback.onItemBound(homeGroupList, requestCode);
        } else {
            callback.onItemBound(null, requestCode);
        }
    }

    /**
     * With hasCondition true, this loads devices usable as scene conditions; otherwise it loads
     * the combined task device and group bundle. An empty or null result is reported through
     * onItemRemoved, the same as an error, unlike loadTaskDevices, which forwards whatever
     * arrives.
     */
    public void loadConditionDevices(boolean hasCondition, int requestCode) {

        if (hasCondition) {


            TuyaHomeSdk.getSceneManagerInstance().getConditionDevList(HomeManager.getInstance().getCurrentHomeId(), new ITuyaResultCallback() {

                @Override
                public void onSuccess(Object result) {

                    List result1 = (List) result;
                    if (result1 != null && !result1.isEmpty()) {

                        callback.onItemBound(result1, requestCode);

                    } else {
                        callback.onItemRemoved(requestCode);
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    callback.onItemRemoved(requestCode);
                }
            });
        } else {


            TuyaHomeSdk.getSceneManagerInstance().getTaskDevAndGoupList(HomeManager.getInstance().getCurrentHomeId(), new ITuyaResultCallback<SceneTaskGroupDevice>() {
                @Override
                public void onSuccess(SceneTaskGroupDevice result) {

                    SceneTaskGroupDevice result1 = result;
                    if (result1 != null) {

                        callback.onItemBound(result1, requestCode);

                    } else {

                        callback.onItemRemoved(requestCode);
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    callback.onItemRemoved(requestCode);
                }


            });
        }
    }

    /**
     * Loads the operation list of the device guid, as condition choices when hasCondition is true
     * and as task choices otherwise. In both branches an empty or null list is treated like an
     * error and goes to onItemRemoved.
     */
    public void loadDeviceConditions(boolean hasCondition, String guid, int requestCode) {

        if (hasCondition) {


            TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(guid, new ITuyaResultCallback() {

                @Override
                public void onSuccess(Object result) {

                    List result1 = (List) result;
                    if (result1 != null && !result1.isEmpty()) {

                        callback.onItemBound(result1, requestCode);
                    } else {
                        callback.onItemRemoved(requestCode);
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    callback.onItemRemoved(requestCode);
                }

            });
        } else {


            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationList(guid, new ITuyaResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    List result1 = (List) result;
                    if (result1 != null && !result1.isEmpty()) {
                        callback.onItemBound(result1, requestCode);

                    } else {
                        callback.onItemRemoved(requestCode);
                    }
                }

                @Override
                public void onError(String s, String s1) {

                    callback.onItemRemoved(requestCode);
                }

            });
        }
    }

    /**
     * Creates a scene in the current home from the bean's conditions and actions; name,
     * hasCondition and matchType come from the arguments, not the bean. An empty background falls
     * back to a fixed default cover image. The SceneBean the SDK returns is forwarded to the
     * listener.
     */
    public void saveScene(String name, SceneBean sceneBean, boolean hasCondition, int matchType, int requestCode) {
        String s99 = DcaLogger.builder("saveScene:").append(JSON.toJSONString(sceneBean)).toString();

        TuyaHomeSdk.getSceneManagerInstance().createScene(HomeManager.getInstance().getCurrentHomeId(),
                name,
                hasCondition,
                TextUtils.isEmpty(sceneBean.getBackground()) ? "https://images.tuyacn.com/smart/rule/cover/kitchen3.png"
                        : sceneBean.getBackground(),
                sceneBean.getConditions(),
                sceneBean.getActions(),
                matchType,
                new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean result) {
                        SceneBean result1 = result;

                        callback.onItemBound(result1, requestCode);
                    }

                    @Override
                    public void onError(String s, String s1) {

                        callback.onItemRemoved(requestCode);
                    }

                });


    }

    /**
     * Sends the edited bean to the scene with its own id. The SDK's returned bean is not used and
     * success reports null.
     */
    public void modifyScene2(SceneBean sceneBean, int requestCode) {

        TuyaHomeSdk.newSceneInstance(sceneBean.getId()).modifyScene(sceneBean, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                SceneBean result1 = result;

                callback.onItemBound(null, requestCode);
            }

            @Override
            public void onError(String s, String s1) {

                callback.onItemRemoved(requestCode);
            }

        });
    }

    /**
     * gid is used as a scene id here. Success reports null.
     */
    public void deleteScene2(String gid, int requestCode) {

        TuyaHomeSdk.newSceneInstance(gid).deleteScene(new IResultCallback() {

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }

            @Override
            public void onSuccess() {
                callback.onItemBound(null, requestCode);

            }
        });
    }

    /**
     * Loads the full condition list for the current home, with false passed to the SDK as given.
     * The list is forwarded unchecked.
     */
    public void loadAllConditions(int requestCode) {

        TuyaHomeSdk.getSceneManagerInstance().getConditionListAll(HomeManager.getInstance().getCurrentHomeId(), false, new ITuyaResultCallback() {

            @Override
            public void onSuccess(Object result) {
                List result1 = (List) result;
                callback.onItemBound(result1, requestCode);
                String s = "onSuccess: " + JSON.toJSONString(result1);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }
        });
    }

    /**
     * Coordinates are sent as strings from String.valueOf, so 31.2 becomes "31.2". The
     * PlaceFacadeBean result is forwarded even when null.
     */
    public void queryCityByLatLng(double latitude, double longitude, int requestCode) {


        TuyaHomeSdk.getSceneManagerInstance().getCityByLatLng(String.valueOf(latitude), String.valueOf(longitude), new ITuyaResultCallback<PlaceFacadeBean>() {

            @Override
            public void onSuccess(PlaceFacadeBean result) {
                PlaceFacadeBean placeFacadeBean = result;
                callback.onItemBound(placeFacadeBean, requestCode);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }

        });
    }

    /**
     * The device list for group gid is forwarded as a raw list, with no null or empty check.
     */
    public void queryDevicesToAddGroup(final long gid, String meshId, int requestCode) {

        TuyaHomeSdk.newHomeInstance(HomeManager.getInstance().getCurrentHomeId()).queryDeviceListToAddGroup(gid, meshId, new ITuyaResultCallback() {
            @Override
            public void onSuccess(Object result) {
                List deviceBeans = (List) result;
                callback.onItemBound(deviceBeans, requestCode);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }
        });
    }

    /**
     * Adds scheduleId to the arguments of queryDevicesToAddGroup and calls the Zigbee query.
     * Results are forwarded unchecked.
     */
    public void queryZigbeeDevicesToAddGroup(final long gid, String meshId, String scheduleId, int requestCode) {

        TuyaHomeSdk.newHomeInstance(HomeManager.getInstance().getCurrentHomeId()).queryZigbeeDeviceListToAddGroup(gid, meshId, scheduleId, new ITuyaResultCallback() {

            @Override
            public void onSuccess(Object result) {
                List result1 = (List) result;
                callback.onItemBound(result1, requestCode);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }

        });
    }

    /**
     * Passes attr1, attr2 and attr3 to createGroup in that order. The Long the SDK returns is
     * handed to the listener.
     */
    public void createGroup2(String attr1, String attr2, List<String> attr3, int requestCode) {

        TuyaHomeSdk.newHomeInstance(HomeManager.getInstance().getCurrentHomeId()).createGroup(attr1, attr2, attr3, new ITuyaResultCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                Long groupId = result;
                callback.onItemBound(groupId, requestCode);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }
        });
    }

    /**
     * The SDK receives the arguments in the order attr1, attr3, attr2, not in the declared order,
     * so callers must follow this method's parameter order. The CloudZigbeeGroupCreateBean result
     * is forwarded.
     */
    public void createZigbeeGroup2(String attr1, String attr2, String attr3, int requestCode) {


        String s = attr3 + ":createZigbeeGroup:" + attr1;


        TuyaHomeSdk.newHomeInstance(HomeManager.getInstance().getCurrentHomeId()).createZigbeeGroup(attr1, attr3, attr2, new ITuyaResultCallback<CloudZigbeeGroupCreateBean>() {
            @Override
            public void onSuccess(CloudZigbeeGroupCreateBean result) {
                CloudZigbeeGroupCreateBean cloudZigbeeGroupCreateBean = result;
                callback.onItemBound(cloudZigbeeGroupCreateBean, requestCode);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }

        });
    }

    /**
     * Sends deviceIds as the device list through the plain group instance; updateGroupDevices is
     * the Zigbee form.
     */
    public void updateDeviceList2(long groupId, List<String> deviceIds, int requestCode) {

        TuyaHomeSdk.newGroupInstance(groupId).updateDeviceList(deviceIds, new IResultCallback() {

            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }

            @Override
            public void onSuccess() {

                callback.onItemBound(null, requestCode);
            }
        });
    }

    /**
     * The SDK's addDeviceToGroup receives guid, devIds and meshId in that order. The
     * ZigbeeGroupCreateResultBean is not passed on; success reports null.
     */
    public void addDeviceToZigbeeGroup(long groupId, String guid, String meshId, List<String> devIds, int requestCode) {

        String s100 = "zigbeeAddDeviceToGroup:" + groupId + ",meshId:" + guid + ",gid:" + meshId + ",devs" + JSON.toJSONString(devIds);

        TuyaHomeSdk.newZigbeeGroupInstance(groupId).addDeviceToGroup(guid, devIds, meshId, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(ZigbeeGroupCreateResultBean result) {

                ZigbeeGroupCreateResultBean bean = result;
                String s99 = DcaLogger.builder("zigbeeAddDeviceToGroup:").append(JSON.toJSONString(bean)).toString();

                callback.onItemBound(null, requestCode);
            }

            @Override
            public void onError(String s, String s1) {

                callback.onItemRemoved(requestCode);
            }

        });
    }

    /**
     * Dismisses the group by id. Neither success nor failure carries data.
     */
    public void dismissGroup2(long groupId, int requestCode) {

        TuyaHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                callback.onItemRemoved(requestCode);
            }

            @Override
            public void onSuccess() {

                callback.onItemBound(null, requestCode);
            }
        });
    }

    /**
     * Synchronous lookup that returns the SDK's GroupBean directly instead of going through the
     * listener.
     */
    public GroupBean getGroupBeanById(long aLong) {

        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(aLong);
        String string = DcaLogger.builder("getGroupBeanById:").append(JSON.toJSONString(groupBean)).toString();
        return groupBean;
    }
}
