/*
 * A screen that binds a QQ or WeChat identity, passed in through intent extras, to a phone number
 * confirmed by an SMS code. Clicks go through onViewClick to sendCode or bindAccount, which send
 * requests through the presenter's api with a tag. That tag comes back in onItemBound: 1 for the
 * bind and 2 for the code request. onItemRemoved only closes the loading indicator. After a
 * successful bind the user is saved and logged in to the Tuya SDK, linked to the DUI account if a
 * token exists, and the app moves on to MainActivity.
 */
package com.dradato.star.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.network.AdapterCallback;
import app.user.callback.SilentObjectCallback;
import app.user.callback.UserInfoCallback;
import app.user.callback.UserRequestHolder;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.dui.account.AccountListener;
import com.quavador.dui.account.AccountManager;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.login.entity.UserEntity;
import com.dradato.star.ui.MainActivity;
import com.dradato.star.widget.CountDownTextView;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindWXQQActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.et_code)
    public EditText et_code;

    @BindView(R.id.et_phone)
    public EditText et_phone;

    @BindView(R.id.tv_get_code)
    public CountDownTextView tv_get_code;

    /**
     * Created in initView. Both request paths go through its api, so it must exist before any
     * click is handled.
     */
    public UserRequestHolder presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_wxqq;
    }

    @Override
    public void initView() {
        presenter = new UserRequestHolder(this);
    }

    public void bindAccount() {
        // The extras are read fresh on each submit. LoginActivity supplies qqOpenId, nickname and
        // avatar for the QQ path.
        String qqOpenId = getIntent().getStringExtra("qqOpenId");
        String openId = getIntent().getStringExtra("openId");
        String nickname = getIntent().getStringExtra("nickname");
        String avatar = getIntent().getStringExtra("avatar");

        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            showToast("请输入号码");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            showToast("请输入验证码");
            return;
        }
        // At least one identity is required. Phone and code are only checked for being non-empty
        // here, and the phone format check applies only to the code request.
        if (TextUtils.isEmpty(openId) && TextUtils.isEmpty(qqOpenId)) {
            showToast("数据不完整，请重试");
            return;
        }
        showLoading();

        Map<String, String> req = new HashMap<>();
        req.put("avatar", avatar);
        req.put("checkCode", et_code.getText().toString().trim());
        req.put("nickname", nickname);
        req.put("phone", et_phone.getText().toString().trim());
        // qqOpenId wins when both are present. For example, with qqOpenId "" and openId "x", the
        // map gets wxOpenId=x and no qqOpenId key.
        if (TextUtils.isEmpty(qqOpenId)) {
            req.put("wxOpenId", openId);
        } else {
            req.put("qqOpenId", qqOpenId);
        }
        // Tag 1 routes the server's answer to the type 1 branch of onItemBound.
        presenter.api.bindThirdAccount(req, new UserInfoCallback(presenter, 1));
    }


    public void sendCode() {
        Map<String, String> req = new HashMap<>();
        req.put("phone", et_phone.getText().toString().trim());
        // The type value sent here is "3". The password reset screen sends "1" for its own code
        // request.
        req.put("type", "3");
        presenter.api.requestCheckCode(req, new SilentObjectCallback(presenter, 2));

        // The countdown starts as soon as the request is sent, without waiting for the server's
        // answer.
        tv_get_code.startCountDown();
    }

    @Override
    public void onItemBound(final Object item, int type) {
        // Type 1 is the bind result, and its item is cast to UserEntity without a check.
        if (type == 1) {
            showToast("绑定成功");
            UserEntity entity = (UserEntity) item;
            // The user is saved before the Tuya login, so it stays saved even if the Tuya login
            // then fails.
            SmarttyAPP.saveUser(entity);
            // tuya 登陆
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", entity.user.phone, entity.user.tuyaSecret, new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                    // DUI linking happens only when a token came back. Its callbacks close the
                    // loading indicator, but the navigation below does not wait for them.
                    if(entity.user!=null&&entity.user.siBiChiToken!=null) {
                        AccountManager.getInstance().linkAccount(entity.user.uid, entity.user.siBiChiToken.toString(), "YOUR_DUI_ACCOUNT_SECRET", new AccountListener() {
                            @Override
                            public void onSuccess() {
                                dismissLoading();
                            }

                            @Override
                            public void onError(int i, String s) {
                                dismissLoading();
                                String result = Integer.toString(i) + "dui error:" + s;
                            }
                        });
                    }
                    // LoginActivity finishes when it receives "close", so going back from
                    // MainActivity does not return to the login screens.
                    EventBus.getDefault().post("close");
                    startActivity(new Intent(BindWXQQActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onError(String code, String error) {
                    // On a Tuya failure the user stays on this screen with the error shown.
                    dismissLoading();
                    Toast.makeText(BindWXQQActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (type == 2) {
            showToast("验证码已发送");
        }
    }

    @Override
    public void onItemInserted(int type) {

    }

    @Override
    public void onItemRemoved(int type) {
        dismissLoading();
    }

    @OnClick({R.id.submit, R.id.tv_get_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                bindAccount();
                break;
            case R.id.tv_get_code:

                // The phone format is validated before a code is requested, so an invalid number
                // never starts the countdown.
                if (AppUtils.isInvalidPhone(et_phone.getText().toString().trim())) {
                    showToast(getString(R.string.error_phone_format));
                    return;
                }
                sendCode();

                break;
        }
    }

}
