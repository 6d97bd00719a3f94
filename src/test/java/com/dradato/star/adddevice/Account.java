package com.dradato.star.adddevice;

import static com.dradato.star.AppTest.idle;

import com.alibaba.fastjson.JSON;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.login.entity.UserEntity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.family.HomeManager;
import stubs.backend.BackendServer;

/** A signed-in user with a current home, made through the stand-ins' own interfaces. */
final class Account {
    private Account() {
    }

    /** Signs in to the Tuya stand-in with a new phone and makes a home with two rooms current. */
    static HomeBean tuyaHome(String phone) {
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", phone, "pw" + phone, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(code + " " + error);
            }
        });
        idle();
        HomeManager.getInstance().createHome2("家" + phone, 120.1, 30.2, Arrays.asList("客厅", "卧室"), new ITuyaHomeResultCallback() {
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

    /** Registers and signs in to the own backend stand-in; the app keeps the session as it does. */
    static void backend(String phone) {
        call("/checkCode/getCheckCode", "phone", phone, "type", "2");
        call("/user/register", "phone", phone, "password", "pw", "checkCode", BackendServer.lastCheckCode(phone, "2"));
        String login = call("/user/loginByPhone", "phone", phone, "password", "pw");
        // as LoginFragment keeps the session
        SmarttyAPP.saveUser(JSON.parseObject(login).getJSONObject("data").toJavaObject(UserEntity.class));
    }

    static String call(String path, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            return get(BackendServer.url().replaceAll("/$", "") + path + q);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String post(String url, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
