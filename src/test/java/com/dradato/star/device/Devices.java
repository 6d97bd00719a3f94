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
