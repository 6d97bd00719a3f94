package com.quavador.dca;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavador.dca.device.DeviceApi;
import com.quavador.dca.device.DeviceManager;
import com.quavador.dca.device.DeviceManagerImpl;
import com.quavador.dca.dialogue.DialogueManager;
import com.quavador.dca.mediactrl.MediaApi;
import com.quavador.dca.mediactrl.MediaCtrlManager;
import com.quavador.dca.mediactrl.MediaCtrlManagerImpl;
import com.quavador.dca.mqtt.MqttConstants;
import com.quavador.dca.network.ApiSignInterceptor;
import com.quavador.dca.network.SslUtils;
import com.quavador.dca.network.TokenRefreshInterceptor;
import com.quavador.dca.smartHome.SmartHomeManager;
import com.quavador.dca.user.UserApi;
import com.quavador.dca.user.UserManager;
import com.quavador.dca.user.UserManagerImpl;
import com.quavador.dui.account.AccountConstants;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry of the DCA SDK: initialize once from the Application (on the main thread), then reach the
 * managers, the HTTP clients and the app and device ids from here. The hosts come from the
 * "star.voice.url" setting (see DcaConstants).
 */
public class DcaSdk {

    /**
     * Told when a request needs the user to sign in again.
     */
    public interface OnNeedLoginListener {
        void onNeedLogin();
    }

    public static Context context;
    public static String appId = "";
    public static String apiSecret = "";
    public static String dynamicAppId = "";
    public static String dynamicSecret = "";
    public static String hifiApiKey = "";
    public static boolean debugLog;
    public static OnNeedLoginListener onNeedLoginListener;

    public static OkHttpClient httpClient;
    public static OkHttpClient accountHttpClient;
    public static Retrofit retrofit;
    public static DeviceManager deviceManager;
    public static UserManager userManager;
    public static MediaCtrlManager mediaCtrlManager;
    public static SmartHomeManager smartHomeManager;
    public static DialogueManager dialogueManager;

    /**
     * appId and apiSecret sign the requests; the dynamic pair starts out as the same values.
     */
    public static void initialize(Application application, String appId, String apiSecret) {
        context = application.getApplicationContext();
        DcaSdk.appId = appId;
        DcaSdk.apiSecret = apiSecret;
        dynamicAppId = appId;
        dynamicSecret = apiSecret;
        hifiApiKey = appId;
        DcaConstants.load();
        HttpConstants.load();
        MqttConstants.load();
        AccountConstants.load();
        // A new start has no current device, and the account is read from this context.
        DcaAuthState.deviceId = null;
        DcaAuthState.deviceName = null;
        AccountManager.instance = null;
        // The user id of a sign-in kept from an earlier run.
        DcaAuthState.isLoggedIn();

        // The account client does not follow redirects: the OAuth code comes in a 302's Location.
        accountHttpClient = newClientBuilder()
                .followRedirects(false)
                .addInterceptor(new ApiSignInterceptor())
                .build();
        httpClient = newClientBuilder()
                .addInterceptor(new ApiSignInterceptor())
                .addInterceptor(new Interceptor() {
                    // Names the current device on each request, so requests that carry only the
                    // user (the media controls) reach the device the app is showing.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String deviceId = DcaAuthState.deviceId;
                        if (TextUtils.isEmpty(deviceId) || request.header("X-Quavador-Device-Id") != null) {
                            return chain.proceed(request);
                        }
                        return chain.proceed(request.newBuilder().addHeader("X-Quavador-Device-Id", deviceId).build());
                    }
                })
                .addInterceptor(new TokenRefreshInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(DcaConstants.APP_SERVER_BASE_URL)
                .client(httpClient)
                // Answers reach the callbacks on the main thread, as Retrofit does on Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        deviceManager = new DeviceManagerImpl(retrofit.create(DeviceApi.class));
        userManager = new UserManagerImpl(retrofit.create(UserApi.class));
        mediaCtrlManager = new MediaCtrlManagerImpl(retrofit.create(MediaApi.class));
        smartHomeManager = new SmartHomeManager();
        dialogueManager = new DialogueManager();
    }

    private static OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .sslSocketFactory(SslUtils.createSslSocketFactory(),
                        (X509TrustManager) SslUtils.createTrustAllTrustManagers()[0])
                .hostnameVerifier(SslUtils.createTrustAllHostnameVerifier());
        if (debugLog) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        return builder;
    }

    /**
     * Logs the HTTP traffic of the clients built after this call.
     */
    public static void openDebugLog() {
        debugLog = true;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getApiSecret() {
        return apiSecret;
    }

    public static String getDynamicAppId() {
        return dynamicAppId;
    }

    public static String getDynamicSecret() {
        return dynamicSecret;
    }

    public static String getHifiApiKey() {
        return hifiApiKey;
    }

    public static String getChannel() {
        return DcaAuthState.channel;
    }

    public static String getCurrentDeviceId() {
        return DcaAuthState.deviceId;
    }

    /**
     * The device the device and media requests address from now on.
     */
    public static void setCurrentDeviceId(String deviceId) {
        DcaAuthState.deviceId = deviceId;
        DcaAuthState.deviceName = deviceId;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static OkHttpClient getAccountHttpClient() {
        return accountHttpClient;
    }

    public static DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public static UserManager getUserManager() {
        return userManager;
    }

    public static MediaCtrlManager getMediaCtrlManager() {
        return mediaCtrlManager;
    }

    public static SmartHomeManager getSmartHomeManager() {
        return smartHomeManager;
    }

    public static DialogueManager getDialogueManager() {
        return dialogueManager;
    }

    public static OnNeedLoginListener getOnNeedLoginListener() {
        return onNeedLoginListener;
    }
}
