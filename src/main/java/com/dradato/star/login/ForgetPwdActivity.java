/*
 * A password reset screen where the user enters a phone number, an SMS code and a new password
 * twice. onViewClick either asks for a code (tag 2) or, after checking the inputs, sends
 * resetPassword (tag 1). onItemBound reacts to those tags: success on tag 1 closes the screen, tag
 * 2 confirms the code was sent. onItemRemoved closes the loading indicator.
 */
package com.dradato.star.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.network.AdapterCallback;
import app.user.callback.DefaultObjectCallback;
import app.user.callback.SilentObjectCallback;
import app.user.callback.UserRequestHolder;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.widget.CountDownTextView;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.et_code)
    public EditText et_code;

    @BindView(R.id.et_pwd)
    public EditText et_pwd;

    @BindView(R.id.et_pwd_again)
    public EditText et_pwd_again;

    @BindView(R.id.et_phone)
    public EditText et_phone;

    @BindView(R.id.tv_get_code)
    public CountDownTextView tv_get_code;

    public UserRequestHolder presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        initBackButton();
        // The presenter must exist before any click, because both request paths use its api.
        presenter = new UserRequestHolder(this);
    }


    public void sendCode() {
        Map<String, String> req = new HashMap<>();
        req.put("phone", et_phone.getText().toString().trim());
        // The code type here is "1", while the bind screen sends "3" for its request.
        req.put("type", "1");
        presenter.api.requestCheckCode(req, new SilentObjectCallback(presenter, 2));
        // The countdown starts as soon as the request is sent, whatever the server answers.
        tv_get_code.startCountDown();
    }

    @Override
    public void onItemBound(final Object item, int type) {
        // Tag 1 means the reset succeeded, and the screen finishes right away.
        if (type == 1) {
            showToast("重置密码成功");
            finish();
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
                // All four inputs are trimmed, so a field with only spaces counts as empty, and
                // spaces at either end of the password are dropped before it is compared and sent.
                String phone = et_phone.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                String pwdAgain = et_pwd_again.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
                    showToast("请输入密码");
                    return;
                }
                // The comparison uses the trimmed values. For example, "abc" and "abc " match and
                // "abc" is sent as the password.
                if (!TextUtils.equals(pwd, pwdAgain)) {
                    showToast("两次输入密码不一致");
                    return;
                }
                // The loading indicator appears only once every check has passed, so a rejected
                // input never leaves it showing.
                showLoading();

                Map<String, String> req = new HashMap<>();
                req.put("checkCode", code);
                req.put("password", pwd);
                req.put("phone", phone);
                presenter.api.resetPassword(req, new DefaultObjectCallback(presenter, 1));
                break;
            case R.id.tv_get_code:

                // Only the code request checks the phone's format. Submit only requires the phone
                // to be non-empty.
                if (AppUtils.isInvalidPhone(et_phone.getText().toString().trim())) {
                    showToast(getString(R.string.error_phone_format));
                    return;
                }
                sendCode();

                break;
        }
    }
}
