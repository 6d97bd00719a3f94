package com.dradato.star.device;

import static com.dradato.star.AppTest.idle;

import app.family.HomeManager;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;

/** The cloud state a device test starts from: a signed-in user, a current home and paired devices (Tuya stand-in). */
final class Devices {
    private Devices() {
    }

    /** Android hands bindService the BLE service's binder; Robolectric needs to be told which. */
    static void bindBleService() {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.dradato.star.bluetooth.BluetoothLeService.class);
        com.dradato.star.bluetooth.BluetoothLeService service = org.robolectric.Robolectric.buildService(com.dradato.star.bluetooth.BluetoothLeService.class, intent).create().get();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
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

    /** Creates a home with these rooms and makes it the app's current home. */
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
            com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder b = new com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder();
            b.token = token[0];
            b.listener = listener;
            TuyaHomeSdk.getActivatorInstance().newGwActivator(b).start();
        } else {
            TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder().setToken(token[0]).setTimeOut(1).setListener(listener)).start();
        }
        idle();
        return listener.device;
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
        bindBleService();
        main = org.robolectric.Robolectric.buildActivity(com.dradato.star.ui.MainActivity.class).setup();
        idle();
        return HomeFragment.instance;
    }

    static org.robolectric.android.controller.ActivityController<com.dradato.star.ui.MainActivity> main;

    /**
     * Ends a test: closes the main screen (its fragments leave the event bus, HomeFragment.instance
     * clears) and removes the test's devices, which then wait to be paired again.
     */
    static void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
        if (HomeManager.getInstance().getCurrentHome() != null) {
            java.util.List<DeviceBean> devices = new java.util.ArrayList<>();
            TuyaHomeSdk.newHomeInstance(HomeManager.getInstance().getCurrentHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    devices.addAll(bean.getDeviceList());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
            idle();
            for (DeviceBean d : devices) {
                TuyaHomeSdk.newDeviceInstance(d.devId).removeDevice(new com.tuya.smart.sdk.api.IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
            idle();
        }
    }

    /** The device page at this tab of the home tab (0 = all devices, 3.. = rooms). */
    static AllDeviceFragment page(HomeFragment home, int tab) {
        home.viewPager.setCurrentItem(tab, false);
        idle();
        return (AllDeviceFragment) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + home.viewPager.getId() + ":" + tab);
    }

    /** The shown row of the device with this name. */
    static android.view.View row(AllDeviceFragment page, String name) {
        androidx.recyclerview.widget.RecyclerView rv = page.rv;
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.widget.TextView tv = rv.getChildAt(i).findViewById(com.dradato.star.R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + com.dradato.star.Screens.texts(rv));
    }

    /** Pairs the waiting device of this product (others met on the way wait again). */
    static DeviceBean pairProduct(String mode, String productId) {
        for (int i = 0; i < 30; i++) {
            DeviceBean d = pair(mode);
            if (productId.equals(d.productId)) {
                return d;
            }
            TuyaHomeSdk.newDeviceInstance(d.devId).removeDevice(new com.tuya.smart.sdk.api.IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    throw new AssertionError(error);
                }

                @Override
                public void onSuccess() {
                }
            });
            idle();
        }
        throw new AssertionError("no waiting " + productId);
    }

    /** Opens the panel of a device from the home tab's device list, as a tap on its title does. */
    static android.app.Activity openPanel(HomeFragment home, String name) {
        row(page(home, 0), name).findViewById(com.dradato.star.R.id.tvTitle).performClick();
        idle();
        android.app.Activity panel = com.dradato.star.AppTest.next(home.requireActivity());
        idle();
        return panel;
    }

    /** The device reports these data points itself (as a sensor does): the cloud tells the app's listeners. */
    @SuppressWarnings("unchecked")
    static void report(String devId, String dpsJson) {
        try {
            Class<?> cloud = Class.forName("com.tuya.smart.home.sdk.TuyaCloud");
            java.lang.reflect.Field f = cloud.getDeclaredField("devListeners");
            f.setAccessible(true);
            cloud(devId).dps.putAll(com.alibaba.fastjson.JSON.parseObject(dpsJson));
            for (com.tuya.smart.sdk.api.IDevListener l : new java.util.ArrayList<>(((java.util.Map<String, java.util.List<com.tuya.smart.sdk.api.IDevListener>>) f.get(null)).get(devId))) {
                l.onDpUpdate(devId, dpsJson);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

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
