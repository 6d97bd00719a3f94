/*
 * Sets up process-wide state when the app starts. It raises the readiness flags, configures app
 * info and the API base URL, and opens the "userInfo" preferences and a greenDAO session. It then
 * starts the device SDK, the MQTT manager, the image loader and the Tuya home SDK. Other classes
 * reach all of this through public static fields, which stay null until onCreate has run. saveUser
 * writes into the preferences opened here, and Tuya's need-login callback opens LoginActivity.
 */
package com.dradato.star;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import app.db.DaoMaster;
import app.db.DaoSession;
import app.device.util.PushUtil;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.mqtt.MqttManager;
import com.alibaba.fastjson.JSON;
import com.dradato.star.constant.AppInfo;
import com.dradato.star.login.LoginActivity;
import com.dradato.star.login.entity.UserEntity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import androidx.multidex.MultiDexApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SmarttyAPP extends MultiDexApplication {
    public static Context appContext;
    /**
     * Created lazily by the first BaseActivity.onCreate; each BaseActivity adds itself on create
     * and removes itself on destroy.
     */
    public static Stack<Activity> activityStack;
    public static DaoSession daoSession;
    public static AppInfo appInfo;
    public static boolean loginChecked = false;
    public static boolean initDone = false;
    public static boolean networkReady = false;
    public static SharedPreferences sharedPreferences;
    public static int launchCount;
    public static String appVersion;


    /**
     * Needs sharedPreferences from onCreate, otherwise it throws a NullPointerException. It stores
     * the token as a plain string and the user object as fastjson JSON under "user". apply()
     * writes asynchronously, so a read straight afterwards through the same preferences already
     * sees the values.
     */
    public static void saveUser(UserEntity userEntity) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", userEntity.token);
        editor.putString("user", JSON.toJSONString(userEntity.user));
        editor.apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SmarttyAPP.appContext = this;
        initDone = true;
        networkReady = true;
        loginChecked = true;
        appInfo = new AppInfo();
        appInfo.init(this);
        // The base URL comes from the JVM system property star.api.url, and the fixed default is
        // used when that property is unset.
        appInfo.setAPI(System.getProperty("star.api.url", "https://203.0.113.10/"));

        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        PushUtil.preInit(this);

        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "smartty-app-db");
        SQLiteDatabase database = helper.getWritableDatabase();
        StandardDatabase daoMaster = new StandardDatabase(database);
        DaoMaster daoMaster1 = new DaoMaster(daoMaster);
        // With a session identity scope, loading the same key twice in this session returns the
        // same cached entity object.
        daoSession = daoMaster1.newSession(IdentityScopeType.Session);

        DcaSdk.openDebugLog();
        DcaSdk.initialize(this, "","");
        MqttManager.getInstance().initMqtt(this);


        common.util.AppUtils.app = this;
        common.util.AppUtils.imageLoader = com.bumptech.glide.Glide.with(this);
        TuyaHomeSdk.setDebugMode(true);
        TuyaHomeSdk.init(this);
        TuyaHomeSdk.setOnNeedLoginListener(new INeedLoginListener() {
            @Override
            public void onNeedLogin(Context context) {
                Intent intent = new Intent(context, LoginActivity.class);
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws, so the flag is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            }
        });

       // Created empty as the last step of onCreate, so it is null before startup finishes.
       devicesByGroup = new HashMap<>();
    }

    public static Context getAppContext() {
        return appInfo.getInstance();
    }

    public static Map<Integer, List<DeviceBean>> devicesByGroup;
}
