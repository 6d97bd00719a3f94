/*
 * Keeps the app-wide current home in a lazily created singleton, backed by HomeStorage so it
 * survives restarts for each user. getCurrentHome falls back to the stored copy when nothing is in
 * memory. setCurrentHome saves every non-null home, but it posts a HomeHolder on the default
 * EventBus only when the home id changes. The SDK wrappers for listing and creating homes update
 * the current home before passing results on to the caller's callback.
 */
package app.family;

import app.home.model2.HomeHolder;

import common.util.AppUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 家庭管理
 *
 */
public class HomeManager {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile HomeManager mInstance;

    public HomeBean currentHome;

    public HomeStorage storage = new HomeStorage();


    public static HomeManager getInstance() {
        if (mInstance == null) {
            synchronized (HomeManager.class) {
                if (mInstance == null) {
                    mInstance = new HomeManager();
                }
            }
        }
        return mInstance;
    }

    public void setCurrentHome(HomeBean home) {
        if (home == null) {
            return;
        }
        // 没有当前家庭时也视为切换
        boolean changed = true;
        if (currentHome != null) {
            long currentHomeId = currentHome.getHomeId();
            long homeId = home.getHomeId();
            if (currentHomeId == homeId) {
                changed = false;
            }
        }
        // The home is stored even when its id is unchanged, so refreshed details replace the saved
        // copy.
        currentHome = home;
        storage.saveHome(currentHome);
        if (changed) {
            // For example, switching from home 1 to home 2 posts one event, while setting home 2
            // again only refreshes storage.
            EventBus.getDefault().post(new HomeHolder(currentHome));
        }
    }

    public long getCurrentHomeId() {
        HomeBean currentHome = getCurrentHome();
        if (currentHome == null) {
            // -1 means that neither memory nor storage holds a home.
            return -1;
        }
        return currentHome.getHomeId();
    }

    public HomeBean getCurrentHome() {
        if (currentHome == null) {
            // On a cold start this loads the saved home, and because currentHome is null,
            // setCurrentHome counts it as a change: it writes the home back and posts a
            // HomeHolder. If nothing is stored, currentHome stays null and the next call reads
            // storage again.
            setCurrentHome(storage.loadHome());
        }
        return currentHome;
    }

    public void queryHomeList2(ITuyaGetHomeListCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }

            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                //取第一个设为会话home
                if (!AppUtils.isEmpty((Collection) homeBeans) && getCurrentHome() == null) {
                    // This only applies when neither memory nor storage holds a home; the callback
                    // receives the full list either way.
                    setCurrentHome(homeBeans.get(0));
                }
                callback.onSuccess(homeBeans);
            }
        });
    }

    public void createHome2(String name, double longitude, double latitude, List<String> rooms, ITuyaHomeResultCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, longitude, latitude, "", rooms, new ITuyaHomeResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }

            @Override
            public void onSuccess(HomeBean bean) {
                // The new home becomes current, posting a HomeHolder if its id differs, before the
                // caller's callback runs.
                setCurrentHome(bean);
                callback.onSuccess(bean);
            }
        });
    }
}
