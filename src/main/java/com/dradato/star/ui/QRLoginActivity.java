/*
 * Confirms a scan-to-login request passed in as the "data" extra by QRCodeActivity. Confirm splits
 * that text on "token=" and sends the part after the first marker, with the current home id, to
 * the Tuya user SDK's QRcodeAuth. Both outcomes return to the UI thread, dismiss loading and
 * finish; success also posts a "refresh_device" MessageEvent on EventBus. Cancel simply finishes.
 */
package com.dradato.star.ui;

import android.view.View;

import app.family.HomeManager;

import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.constant.MessageEvent;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.greenrobot.eventbus.EventBus;

public class QRLoginActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_login;
    }

    @Override
    public void initView() {
        setTitleText("扫码登录");
        initBackButton();

    }


    /**
     * A single handler serves both buttons, told apart by view id.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                showLoading();
                String data = getIntent().getStringExtra("data");
                String[] split = data.split("token=");
                // Only text with something after "token=" is sent. For example, "x?token=abc"
                // splits into "x?" and "abc", so "abc" is sent. "x?token=" splits into just "x?",
                // because Java drops trailing empty parts, so nothing is sent.
                if(split!=null&&split.length>1){
                    TuyaHomeSdk.getUserInstance().QRcodeAuth("86", HomeManager.getInstance().getCurrentHomeId(), split[1], new IBooleanCallback() {
                        @Override
                        public void onSuccess() {
                            // UI work is posted through runOnUiThread so it runs on the main
                            // thread whichever thread the SDK calls back on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    MessageEvent event = new MessageEvent();
                                    event.setType("refresh_device");
                                    // Posts a MessageEvent typed "refresh_device" on the default
                                    // EventBus before the success toast and finish.
                                    EventBus.getDefault().post(event);
                                    showToast("登录成功");
                                    finish();
                                }
                            });

                        }

                        @Override
                        public void onError(String code, String error) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    showToast("登录失败" + error);
                                    finish();
                                }
                            });

                        }
                    });

                }

                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
