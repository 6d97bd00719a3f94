/*
 * Pairs a Zigbee gateway. initView first asks the Tuya SDK for an activation token for the current
 * home. A successful token call starts a gateway activator, and the activator's listener reports
 * back by posting Message objects to the handler field. The handler then shows a toast and, on
 * success, posts a refresh event and opens MainActivity. The activator is kept in a field so that
 * onDestroy can release it, and gwId receives the paired device id.
 */
package com.dradato.star.device;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import common.util.AppUtils;
import app.family.HomeManager;

import butterknife.BindView;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.ui.MainActivity;
import com.dradato.star.widget.loading.AVLoadingIndicatorView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.greenrobot.eventbus.EventBus;

public class ZigbeeBindActivity extends BaseActivity {

    public String gwId;

    /**
     * Static entry point that only forwards to startActivator. The token callback calls it, so
     * activation begins directly inside the SDK's success callback.
     */
    public static void startActivatorWithToken(ZigbeeBindActivity activity, String token) {
        activity.startActivator(token);

    }

    public ITuyaActivator activator;

    @BindView(R.id.avi)
    public AVLoadingIndicatorView avi;


    @Override
    public int getLayoutId() {
        return R.layout.activity_progress_circle_layout;
    }

    @Override
    public void initView() {
        setTitleText("连接中");
        initBackButton();
        avi.setIndicator("BallScaleMultipleIndicator");

        // Pairing starts as soon as the view is set up, because nothing else in the class begins
        // the token request.
        fetchActivatorToken();


    }


    public void fetchActivatorToken() {
        // The token is requested for the home id that HomeManager reports as current, so the new
        // gateway is tied to that home.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(HomeManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                startActivatorWithToken(ZigbeeBindActivity.this, token);
            }

            // On failure the class only logs and shows a toast, with no retry. activator then
            // stays null, so onDestroy skips releasing it.
            @Override
            public void onFailure(String s, String s1) {
                //获取token失败

                Log.e("AddDeviceTypeActivity", "get token error:::" + s + " ++ " + s1);

                Toast.makeText(getApplicationContext(), "get token error: " + s + " ++ " + s1, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Builds the gateway activator from this activity as context, the token and a listener that
     * turns SDK events into handler messages.
     */
    public final void startActivator(String token) {
        TuyaGwActivatorBuilder builder = new TuyaGwActivatorBuilder()
                .setContext(this)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // what 2 shows the error; success uses what 1.
                        android.os.Message message = android.os.Message.obtain();
                        message.what = 2;
                        // The handler shows this "code--message" text unchanged in a toast.
                        message.obj = errorCode + "--" + errorMsg;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        android.os.Message message = android.os.Message.obtain();
                        message.what = 1;
                        // obj is always a non-null string here, so a success message always takes
                        // the handler's success branch rather than the "msg null" one.
                        message.obj = "config device id：" + devResp.getDevId();
                        handler.sendMessage(message);

                        gwId = devResp.getDevId();
                        new StringBuilder("gwId:").append(gwId).toString();
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        // Progress steps are only logged and do not touch the UI.
                        L.e("AddDeviceTypeActivity", "s=" + step);
                    }
                });

        // The activator is stored before start() so that onDestroy can stop it even while pairing
        // is still running.
        activator = TuyaHomeSdk.getActivatorInstance().newGwActivator(builder);
        activator.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != activator) {
            // Releases the SDK activator when the screen closes, whether or not pairing has
            // finished.
            activator.onDestroy();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. Toasts
     * and navigation therefore run there, not on the SDK callback thread. what == 1 is success,
     * what == 2 an error.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 2) {
                showToast((String) msg.obj);
            }
            if (msg.what == 1) {
                if (msg.obj != null) {
                    showToast("添加成功");
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setType("refresh_device");
                    // The event is posted on the default EventBus before navigation, so any
                    // subscriber sees it before MainActivity is opened.
                    EventBus.getDefault().post(messageEvent);
                    AppUtils.startActivity(ZigbeeBindActivity.this, MainActivity.class, 0, false);
                } else {
                    Toast.makeText(ZigbeeBindActivity.this, "msg null", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

}
