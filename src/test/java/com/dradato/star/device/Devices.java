package com.dradato.star.device;

import static com.dradato.star.AppTest.idle;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.family.HomeManager;

import com.alibaba.fastjson.JSON;
import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.ui.MainActivity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a device test starts from (Tuya stand-in): a signed-in user, a current home, devices paired
 * as the pairing screens pair them, and the main screen with its home tab.
 */
final class Devices {
    static ActivityController<MainActivity> main;

    private Devices() {
    }

    static void signIn(String phone) {
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", phone, "pass1234", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
    }

    /** Creates a home in Hangzhou with these rooms and makes it the app's current home. */
    static HomeBean newHome(String name, String... rooms) {
        HomeBean[] home = new HomeBean[1];
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, 120.15, 30.28, "杭州", Arrays.asList(rooms), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        idle();
        HomeManager.getInstance().setCurrentHome(home[0]);
        return home[0];
    }

    /** Pairs the next device waiting in this mode (wifi, gateway) into the current home. */
    static DeviceBean pair(String mode) {
        String[] token = new String[1];
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(HomeManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String t) {
                token[0] = t;
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        idle();
        Listener listener = new Listener();
        if ("gateway".equals(mode)) {
            TuyaHomeSdk.getActivatorInstance().newGwActivator(new TuyaGwActivatorBuilder().setToken(token[0]).setListener(listener)).start();
        } else {
            TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder().setToken(token[0]).setTimeOut(1).setListener(listener)).start();
        }
        idle();
        return listener.device;
    }

    /** Pairs the waiting device of this product (others met on the way wait again). */
    static DeviceBean pairProduct(String mode, String productId) {
        for (int i = 0; i < 30; i++) {
            DeviceBean d = pair(mode);
            if (productId.equals(d.productId)) {
                return d;
            }
            AppTest.removeDevice(d.devId);
        }
        throw new AssertionError("no waiting " + productId);
    }

    /** Pairs the next Zigbee sub-device waiting near the gateway. */
    static DeviceBean pairSub(String gatewayId) {
        Listener listener = new Listener();
        TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(new TuyaGwSubDevActivatorBuilder().setDevId(gatewayId).setTimeOut(1).setListener(listener)).start();
        idle();
        return listener.device;
    }

    /** Starts the main screen as the app does after sign-in and answers its home tab. */
    static HomeFragment startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return HomeFragment.instance;
    }

    /**
     * Ends a test: closes the main screen (its fragments leave the event bus, HomeFragment.instance
     * clears) and removes the home's devices, which then wait to be paired again.
     */
    static void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
        HomeBean home = AppTest.homeDetail(HomeManager.getInstance().getCurrentHomeId());
        if (home != null) {
            for (DeviceBean d : new ArrayList<>(home.getDeviceList())) {
                AppTest.removeDevice(d.devId);
            }
        }
    }

    /** The device page at this tab of the home tab (0 = all devices, 3.. = rooms). */
    static AllDeviceFragment page(HomeFragment home, int tab) {
        home.viewPager.setCurrentItem(tab, false);
        idle();
        return (AllDeviceFragment) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + home.viewPager.getId() + ":" + tab);
    }

    /** The shown row of the device with this name. */
    static View row(AllDeviceFragment page, String name) {
        RecyclerView rv = page.rv;
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + Screens.texts(rv));
    }

    /** Opens the panel of a device from the home tab's device list, as a tap on its title does. */
    static Activity openPanel(HomeFragment home, String name) {
        row(page(home, 0), name).findViewById(R.id.tvTitle).performClick();
        idle();
        Activity panel = AppTest.next(home.requireActivity());
        idle();
        return panel;
    }

    /** The device reports these data points itself (as a sensor does): the cloud tells the app's listeners. */
    static void report(String devId, String dpsJson) {
        TuyaCloud.deviceReports(devId, JSON.parseObject(dpsJson));
        idle();
    }

    /** The device as the cloud holds it now. */
    static DeviceBean cloud(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    static class Listener implements ITuyaSmartActivatorListener {
        DeviceBean device;

        @Override
        public void onError(String errorCode, String errorMsg) {
            throw new AssertionError(errorMsg);
        }

        @Override
        public void onActiveSuccess(DeviceBean devResp) {
            device = devResp;
        }

        @Override
        public void onStep(String step, Object data) {
        }
    }
}
