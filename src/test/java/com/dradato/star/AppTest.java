package com.dradato.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.family.HomeManager;

import com.alibaba.fastjson.JSON;
import com.dradato.star.bluetooth.BluetoothLeService;
import com.dradato.star.login.entity.UserEntity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.voice.VoiceCloudServer;

/**
 * Base of the app's tests: the stand-in servers run on this machine and the app's settings point at
 * them, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The task's activities, bottom first: created and not yet destroyed. */
    static final List<Activity> task = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws IOException {
        if (BackendServer.url() == null) {
            System.setProperty("star.api.url", BackendServer.start(0));
        }
        if (VoiceCloudServer.url() == null) {
            System.setProperty("star.voice.url", VoiceCloudServer.start(0));
        }
    }

    /** The host runs the app's BLE service: binding to it (as Main does) reaches the service. */
    @Before
    public void hostRunsTheBleService() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
    }

    @Before
    public void followTheTask() {
        task.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                task.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                task.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    /** What a tap left queued runs before the next test (ButterKnife re-enables taps this way). */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper and the servers' answers run until the app is idle: nothing queued on the
     * main thread for 400 ms (an answer on its way posts there first), at most 5 s.
     */
    public static void idle() {
        long now = System.currentTimeMillis();
        long quietSince = now;
        long end = now + 5000;
        while (now < end && now - quietSince < 400) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            now = System.currentTimeMillis();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity that the given one asked for last, as Android would: a single-task
     * activity that runs already (and isn't finishing) closes the screens above it and takes the
     * intent.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityInfo info = from.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            for (int i = 0; info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && i < task.size(); i++) {
                if (task.get(i).getClass() == type && !task.get(i).isFinishing()) {
                    T running = (T) task.get(i);
                    while (task.size() > i + 1) {
                        controller(task.get(task.size() - 1)).pause().stop().destroy();
                    }
                    controller(running).pause().newIntent(intent).resume();
                    return running;
                }
            }
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Robolectric's controller of an activity that runs already. */
    public static ActivityController<Activity> controller(Activity running) {
        ActivityController<Activity> controller = ReflectionHelpers.callConstructor(ActivityController.class,
                ClassParameter.from(Activity.class, running), ClassParameter.from(Intent.class, running.getIntent()));
        ReflectionHelpers.setField(controller, "attached", true);
        return controller;
    }

    /** The user allows what the activity asked for at the system's prompt, and the system answers it. */
    public static void allowAtPrompt(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        idle();
    }

    /**
     * A user registered on the backend stand-in and signed in as the login screen signs in (the
     * saved user and token, the Tuya session with the user's secret), with a current home.
     */
    public static HomeBean signInWithHome(String phone) {
        backend("checkCode/getCheckCode", "phone", phone, "type", "2");
        backend("user/register", "phone", phone, "password", "pw" + phone,
                "checkCode", BackendServer.lastCheckCode(phone, "2"));
        String login = backend("user/loginByPhone", "phone", phone, "password", "pw" + phone);
        UserEntity user = JSON.parseObject(JSON.parseObject(login).getString("data"), UserEntity.class);
        SmarttyAPP.saveUser(user);
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", phone, user.user.tuyaSecret, new ILoginCallback() {
            @Override
            public void onSuccess(User tuyaUser) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(code + " " + error);
            }
        });
        idle();
        HomeManager.getInstance().createHome2("Home " + phone, 116.40, 39.90, Arrays.asList("Living room", "Bedroom"),
                new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                    }

                    @Override
                    public void onError(String code, String error) {
                        throw new AssertionError(code + " " + error);
                    }
                });
        idle();
        return HomeManager.getInstance().getCurrentHome();
    }

    /** The home as the Tuya cloud has it now, or null. */
    public static HomeBean homeDetail(long homeId) {
        HomeBean[] detail = new HomeBean[1];
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                detail[0] = bean;
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
        return detail[0];
    }

    /** Removes the device from its home in the Tuya cloud (it waits to be paired again). */
    public static void removeDevice(String devId) {
        TuyaHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
    }

    /** A request to the backend stand-in, as a person would send it with curl; answers the body. */
    public static String backend(String path, String... params) {
        try {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                query.append(i == 0 ? "?" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.url() + path + query).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
