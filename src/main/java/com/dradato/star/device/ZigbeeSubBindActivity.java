/*
 * Starts pairing of sub-devices under a known gateway as soon as the view is set up. The activator
 * is created only when the intent carries a gateway id, and onDestroy releases it. The handler
 * field maps what-coded messages to toasts, a refresh event and navigation to MainActivity.
 */
package com.dradato.star.device;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import common.util.AppUtils;
import app.device.ui.ZigbeeSubBindListener;

import butterknife.BindView;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.ui.MainActivity;
import com.dradato.star.widget.loading.AVLoadingIndicatorView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;

import org.greenrobot.eventbus.EventBus;

/**
 * Pairs sub-devices under the gateway whose id arrives in the "intent_gwid" extra. Results go to
 * ZigbeeSubBindListener.
 */
public class ZigbeeSubBindActivity extends BaseActivity {

    public String gwId;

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

        // This is the same "intent_gwid" key that the device screens use to pass a device id.
        gwId = getIntent().getStringExtra("intent_gwid");

        // A null or empty id only produces a toast. The spinner keeps running, no activator is
        // created, and onDestroy then has nothing to release.
        if (TextUtils.isEmpty(gwId)) {
            Toast.makeText(ZigbeeSubBindActivity.this, "gwId =null", Toast.LENGTH_SHORT).show();
        } else {
            TuyaGwSubDevActivatorBuilder builder = new TuyaGwSubDevActivatorBuilder()
                    .setDevId(gwId)
                    .setTimeOut(120)
                    .setListener(new ZigbeeSubBindListener(this));

            // The sub-device activator comes from the SDK's gateway activator factory and is kept
            // in a field so that onDestroy can stop it.
            activator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder);
            activator.start();
        }


    }


    @Override
    public void onDestroy() {
        // super.onDestroy() runs first, and the activator is then released only if initView
        // created one.
        super.onDestroy();
        if (null != activator) {
            activator.onDestroy();
        }
    }

    /**
     * what == 1 is success: a non-null obj shows success, posts "refresh_device" and opens
     * MainActivity; a null obj shows "msg null". what == 2 shows the error.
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
                    EventBus.getDefault().post(messageEvent);
                    AppUtils.startActivity(ZigbeeSubBindActivity.this, MainActivity.class, 0, false);
                } else {
                    Toast.makeText(ZigbeeSubBindActivity.this, "msg null", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

}
