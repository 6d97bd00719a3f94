/*
 * Sets up, once per test JVM, a signed-in user, a home and seven devices paired through the SDK's
 * activators. It also gives scene tests helpers that open screens, click or tap views, and read or
 * seed scenes in the cloud. Each callback-based SDK call here is followed by idle(), and results
 * come back through one-element arrays that the callbacks fill. A helper therefore returns only
 * after the looper has run its callback. The static home and devices are reused by all tests,
 * while the current home is set again and SceneFragment.instant is cleared before each test.
 */
package com.dradato.star.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.family.HomeManager;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.bluetooth.BluetoothLeService;
import com.dradato.star.ui.MainActivity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * A signed-in user with a home in Beijing and its paired devices (once per test JVM), the main
 * screen on its scene page, and small steps a user takes.
 */
public abstract class SceneTestBase extends AppTest {
    /**
     * A null home means setup has not run yet in this JVM.
     */
    static HomeBean home;
    /**
     * The last three are sub-devices of the gateway, so the gateway must be paired before them.
     */
    static DeviceBean switchA, lamp, switchB, gateway, waterA, climate, waterB;

    @Before
    public void signedInWithDevices() {
        // Only the first test pays for login, home creation and pairing.
        if (home == null) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", "13900001111", "secret12", new ILoginCallback() {
                public void onSuccess(User user) {
                }

                public void onError(String code, String error) {
                    // Throwing inside the callback fails setup when idle runs the callback.
                    throw new AssertionError(error);
                }
            });
            idle();
            // The one-element array lets the anonymous callback hand back the home, because locals
            // captured by a callback must be effectively final.
            HomeBean[] made = new HomeBean[1];
            TuyaHomeSdk.getHomeManagerInstance().createHome("我的家", 116.40, 39.90, "北京", Arrays.asList("客厅"), new ITuyaHomeResultCallback() {
                public void onSuccess(HomeBean bean) {
                    made[0] = bean;
                }

                public void onError(String code, String error) {
                    throw new AssertionError(error);
                }
            });
            idle();
            home = made[0];
            switchA = pair(null, "三路开关");
            lamp = pair(null, "智能灯");
            switchB = pair(null, "三路开关");
            gateway = pair(null, "Zigbee网关");
            waterA = pair(gateway.devId, "水浸传感器");
            climate = pair(gateway.devId, "温湿度传感器");
            waterB = pair(gateway.devId, "水浸传感器");
        }
        HomeManager.getInstance().setCurrentHome(home);
        SceneFragment.instant = null;
    }

    /** Pairs the devices waiting nearby in turn (sub-devices through the gateway) up to one with this name. */
    static DeviceBean pair(String gatewayId, String name) {
        // A fresh token is fetched for every pair call; the gateway and multi activators use it,
        // and sub-device pairing goes by the gateway id instead.
        String[] token = new String[1];
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(home.getHomeId(), new ITuyaActivatorGetToken() {
            public void onSuccess(String t) {
                token[0] = t;
            }

            public void onFailure(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        DeviceBean[] paired = new DeviceBean[1];
        ITuyaSmartActivatorListener listener = new ITuyaSmartActivatorListener() {
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }

            public void onActiveSuccess(DeviceBean device) {
                paired[0] = device;
            }

            public void onStep(String step, Object data) {
            }
        };
        // Each round pairs whichever device is waiting next, and rounds repeat until one with the
        // wanted name comes back. A device of another name ahead in the queue is paired and
        // dropped, so the pairing order in setup matters.
        do {
            if (gatewayId != null) {
                TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(new TuyaGwSubDevActivatorBuilder().setDevId(gatewayId).setListener(listener)).start();
            } else if (name.equals("Zigbee网关")) {
                TuyaHomeSdk.getActivatorInstance().newGwActivator(new TuyaGwActivatorBuilder().setToken(token[0]).setListener(listener)).start();
            } else {
                TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder().setToken(token[0]).setListener(listener)).start();
            }
            idle();
        } while (!name.equals(paired[0].name));
        return paired[0];
    }

    /** The main screen on its scene page (the bottom bar's second item), on tab 0..2. */
    static FragmentActivity scenePage(int tab) {
        // Registering the service's binder with the shadow application lets a bindService call for
        // this component receive that binder under Robolectric.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BluetoothLeService.class);
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Child 1 of the bottom bar is the scene page, and the pager then jumps to the tab without
        // animation.
        click(main.bottomNavigationBar.getChildAt(1));
        SceneFragment.getInstance().viewPager.setCurrentItem(tab, false);
        idle();
        return main;
    }

    static RecyclerView list(FragmentActivity page, int tab) {
        // The list is read from the tab's fragment in the pager adapter, so that fragment must
        // already have a view.
        return (RecyclerView) SceneFragment.getInstance().pagerAdapter.getItem(tab).getView().findViewById(R.id.rv);
    }

    static View row(RecyclerView rv, String words) {
        return Screens.row(rv, words);
    }

    static View rowAt(Dialog dialog, int index) {
        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        // The result of this lookup is dropped; the index then counts child views attached to the
        // list, not adapter positions.
        row(rv, "-");
        return rv.getChildAt(index);
    }

    static View row(Dialog dialog, String words) {
        return row((RecyclerView) dialog.findViewById(R.id.recycler_view), words);
    }

    static void click(View view) {
        // Asserting first makes a missing view fail here rather than as a NullPointerException,
        // and idle lets the work the click posted run before the next step.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** A finger's tap on the screen's one visible text that reads these words, through the window. */
    static void tap(Activity screen, String words) {
        View window = screen.getWindow().getDecorView();
        // Exactly one text on screen must end with "=words", so an ambiguous tap fails instead of
        // hitting the wrong view.
        assertEquals(1, Screens.texts(window).stream().filter(t -> t.endsWith("=" + words)).count());
        View text = Screens.find(window, words);
        int[] at = new int[2];
        // The window position gives the view's top-left corner, and adding half its size gives the
        // centre: a 200×40 view at (100, 500) is tapped at (200, 520).
        text.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP go through the decor view, so hit testing and touch handling run as
            // they would for a finger, unlike performClick.
            window.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                    at[0] + text.getWidth() / 2f, at[1] + text.getHeight() / 2f, 0));
        }
        idle();
    }

    /** Hands a screen's answer to the scene detail screen, which is single-task. */
    static void backTo(ActivityController<SceneDetailActivity> detail, Activity from) {
        // A screen answers by starting the detail screen, and that start must target
        // SceneDetailActivity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SceneDetailActivity.class.getName(), intent.getComponent().getClassName());
        // newIntent delivers the answer to the existing controller instead of building a second
        // detail screen.
        detail.newIntent(intent);
        idle();
    }

    /** The scene detail screen as the scene page's + opens it: type TASK (one-key) or TASK_AUTO. */
    static ActivityController<SceneDetailActivity> newScene(String type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), SceneDetailActivity.class).putExtra("type", type));
    }

    static ActivityController<SceneDetailActivity> open(Intent intent) {
        // setup runs create, start and resume, and idle then lets the loads the screen posted
        // finish.
        ActivityController<SceneDetailActivity> detail = Robolectric.buildActivity(SceneDetailActivity.class, intent).setup();
        idle();
        return detail;
    }

    /** The home's scene with this name in the cloud, or null. */
    static SceneBean scene(String name) {
        SceneBean[] found = new SceneBean[1];
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(home.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            public void onSuccess(List<SceneBean> list) {
                for (SceneBean s : list) {
                    // The loop walks the whole list and keeps the last match, so with duplicate
                    // names the later scene wins; the result is null when none match.
                    found[0] = name.equals(s.getName()) ? s : found[0];
                }
            }

            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        return found[0];
    }

    /** A scene made in the cloud beforehand (conditions null: one-key). */
    static SceneBean seed(String name, List<SceneCondition> conditions, SceneTask... tasks) {
        return seed(name, 1, conditions, tasks);
    }

    /** A scene saved in the cloud; matchType 1 runs it on any condition, 2 on all. */
    static SceneBean seed(String name, int matchType, List<SceneCondition> conditions, SceneTask... tasks) {
        // The scene passed to the callback is ignored, and the result is read back by name through
        // scene.
        TuyaHomeSdk.getSceneManagerInstance().createScene(home.getHomeId(), name, false, "", conditions, Arrays.asList(tasks), matchType, new ITuyaResultCallback<SceneBean>() {
            public void onSuccess(SceneBean s) {
            }

            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        return scene(name);
    }

    static SceneTask dpTask(DeviceBean device, String dp, Object value) {
        java.util.HashMap<String, Object> dps = new java.util.HashMap<>();
        dps.put(dp, value);
        // Builds a task that sets one data point; dpTask(switchA, "3", true) maps dp 3 to true on
        // that switch.
        return TuyaHomeSdk.getSceneManagerInstance().createDpTask(device.devId, dps);
    }
}
