/*
 * Fetches smart-home data through the Tuya SDK and reports each outcome to a ResultView, tagged
 * with the caller's requestCode so one view can tell several requests apart. Home detail goes
 * through a HomeQueryModel with a HomeQueryCallback; scenes, weather and scene execution call the
 * SDK directly with anonymous callbacks. Each callback maps SDK success to onResult and SDK
 * failure to onError, and nothing in this class calls onFinish. Home detail and scenes use
 * HomeManager's current home id, while the weather methods take an explicit homeId.
 */
package app.device.gateway;

import android.app.Activity;

import app.network.ApiMarker;
import app.family.HomeManager;
import app.home.model.HomeQueryModel;
import app.home.view.ResultView;

import common.text.DcaLogger;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.IGetHomeWetherCallBack;
import com.tuya.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 智能家庭
 */
public class HomeDataLoader implements ApiMarker {

    /**
     * Raw ResultView, so onResult accepts any payload: a HomeBean, a scene list, a WeatherBean, a
     * dashboard list or null. It is public so the callback classes can reach it through the
     * loader.
     */
    public ResultView presenter;

    public HomeQueryModel dataSource;

    public HomeDataLoader(ResultView pre, Activity activity) {
        presenter = pre;
        // Each loader owns its own HomeQueryModel.
        dataSource = new HomeQueryModel();
    }

    /**
     * 获取家庭详情
     */
    public void loadHomeInfo(int requestCode) {
        // If neither memory nor storage holds a home, HomeManager returns -1 and that id is passed
        // on unchanged.
        dataSource.queryHomeDetail(HomeManager.getInstance().getCurrentHomeId(), new HomeQueryCallback(this, requestCode));
    }

    /**
     * 获取场景列表
     */
    public void loadSceneList(int requestCode) {
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(HomeManager.getInstance().getCurrentHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onError(String s, String s1) {
                presenter.onError(requestCode);
            }

            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                DcaLogger.builder("getSceneOneKeyList:").append(JSON.toJSONString(sceneBeans)).toString();
                // A null or empty list from the SDK is reported as an error. A non-empty list that
                // filters down to nothing still goes to onResult as an empty list.
                if (sceneBeans != null && !sceneBeans.isEmpty()) {
                    List<SceneBean> sceneBeanList = new ArrayList<>();
                    for (Iterator<SceneBean> it = sceneBeans.iterator(); it.hasNext(); ) {
                        SceneBean next = it.next();
                        // Keeps only scenes that are pinned on top and have null or empty
                        // conditions. For example, a sticky scene with one condition, or any
                        // non-sticky scene, takes the empty branch and is dropped.
                        if (next.getConditions() != null && !next.getConditions().isEmpty() || !next.isStickyOnTop()) {
                        } else {
                            sceneBeanList.add(next);
                        }
                    }
                    presenter.onResult(sceneBeanList, requestCode);
                    return;
                }
                presenter.onError(requestCode);
            }
        });
    }

    /**
     * 获取天气
     */
    public void loadWeatherSketch(long homeId, double lat, double lng, int requestCode) {
        // Weather is fetched for the given homeId and coordinates, not for HomeManager's current
        // home.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeWeatherSketch(lat, lng, new IIGetHomeWetherSketchCallBack() {
            @Override
            public void onFailure(String s, String s1) {
                presenter.onError(requestCode);
            }

            @Override
            public void onSuccess(WeatherBean weatherBean) {
                presenter.onResult(weatherBean, requestCode);
            }
        });
    }

    /**
     * 获取天气详情
     */
    public void loadWeatherDetail(long homeId, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("tempUnit", 1);
        // The 10 and the tempUnit value are fixed request parameters, passed to the SDK as they
        // stand.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeWeatherDetail(10, params, new IGetHomeWetherCallBack() {
            @Override
            public void onFailure(String s, String s1) {
                presenter.onError(requestCode);
            }

            @Override
            public void onSuccess(List<DashBoardBean> dashBoardBeans) {
                presenter.onResult(dashBoardBeans, requestCode);
            }
        });
    }

    /**
     * 执行场景
     *
     * @param sceneId 场景id
     */
    public void executeScene2(String sceneId, final int requestCode) {
        TuyaHomeSdk.newSceneInstance(sceneId).executeScene(new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                presenter.onError(requestCode);
            }

            @Override
            public void onSuccess() {
                // Execution has no payload, so success is signalled with a null result. Views must
                // accept null for this requestCode.
                presenter.onResult(null, requestCode);
            }
        });
    }
}
