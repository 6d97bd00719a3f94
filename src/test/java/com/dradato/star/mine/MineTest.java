package com.dradato.star.mine;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradato.star.AppTest;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.login.entity.UserEntity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import stubs.backend.BackendServer;

/** The Mine tab's jobs, from the signed-in app's main screen. */
public class MineTest extends AppTest {

    /** A user registered at the own backend and signed in as the login screen leaves it. */
    static UserEntity signIn(String phone, String password) throws Exception {
        post("checkCode/getCheckCode", "phone", phone, "type", "2");
        post("user/register", "phone", phone, "checkCode", BackendServer.lastCheckCode(phone, "2"), "password", password);
        JSONObject answer = JSON.parseObject(post("user/loginByPhone", "phone", phone, "password", password));
        UserEntity entity = answer.getObject("data", UserEntity.class);
        SmarttyAPP.saveUser(entity);
        ArrayList<String> error = new ArrayList<>();
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", phone, entity.user.tuyaSecret, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String message) {
                error.add(code);
            }
        });
        idle();
        assertEquals("[]", error.toString());
        return entity;
    }

    static String post(String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }
}
