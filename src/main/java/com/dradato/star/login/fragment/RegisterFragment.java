/*
 * Runs the registration page inside LoginActivity: the code button asks the server for a
 * verification code, the register button sends phone, code and password, and two links open
 * PrivatePolicy with a title. Requests go through presenter.api with callbacks tagged 1 or 2.
 * onItemBound acts on those tags: tag 1 starts the countdown on the code button, tag 2 clears both
 * forms and switches LoginActivity to the login tab.
 */
package com.dradato.star.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import app.ui.base.ProgressFragment;
import app.network.AdapterCallback;
import app.user.callback.RegisterCallback;
import app.user.callback.ObjectCallback;
import app.user.callback.UserRequestHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.login.LoginActivity;
import com.dradato.star.ui.PrivatePolicy;
import com.dradato.star.widget.CountDownTextView;

import common.text.DcaLogger;
import common.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment extends ProgressFragment implements AdapterCallback {

    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.tv_get_code)
    public CountDownTextView tv_get_code;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.et_pwd)
    public EditText et_pwd;
    @BindView(R.id.checkBox)
    public CheckBox checkBox;

    public UserRequestHolder presenter;

    @Override
    public void onItemInserted(int viewType) {
        dismissDialog();
    }

    @Override
    public void onItemBound(Object data, int viewType) {
        // Case 1 matches the tag given to ObjectCallback in sendVerifyCode, case 2 the one given
        // to RegisterCallback; any other value does nothing.
        switch (viewType) {
            case 1:
                showToast("验证码已发送");
                // The countdown starts only when tag 1 comes back, not at the tap itself.
                tv_get_code.startCountDown();
                break;

            case 2:
                showToast("注册成功");
                clearInputFields();
                LoginActivity loginActivity = (LoginActivity) requireActivity();
                // Page 0 of the host's pager adapter is cast to LoginFragment; its
                // clearInputFields returns early if that page has no bound views.
                LoginFragment _fragment = (LoginFragment) loginActivity.pagerAdapter.getItem(0);
                _fragment.clearInputFields();
                // Tab 0 shows the login page, now with empty fields, ready for the new account's
                // phone and password.
                loginActivity.selectTab(0);
                break;
        }
    }

    @Override
    public void onItemRemoved(int viewType) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        unbinder = ButterKnife.bind(this, view);

        presenter = new UserRequestHolder(this);

        return view;
    }

    @OnClick({R.id.tv_get_code, R.id.btn_register, R.id.tv_ua, R.id.tv_private})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The agreement box must be checked before a code is requested; the phone is
                // tested after trim, so spaces alone count as empty.
                if (!checkBox.isChecked()) {
                    showToast("请先阅读并同意用户协议与隐私政协议");
                    return;
                }
                if (AppUtils.isEmpty(et_phone.getText().toString().trim())) {
                    showToast(getString(R.string.request_fill_mobile));
                    return;
                }
                //发送验证码
                sendVerifyCode();
                break;

            case R.id.btn_register:
                String phone = DcaLogger.textOf(et_phone);
                String code = DcaLogger.textOf(et_code);
                String pwd = DcaLogger.textOf(et_pwd);
                // All three fields are required; tag 2 routes the result to the registration
                // branch of onItemBound.
                if (AppUtils.isEmpty(phone) || AppUtils.isEmpty(code) || AppUtils.isEmpty(pwd)) {
                    showToast("请输入完整信息");
                } else {
                    showLoading();
                    Map<String, String> params = new HashMap<>();
                    params.put("checkCode", code);
                    params.put("password", pwd);
                    params.put("phone", phone);
                    presenter.api.register(params, new RegisterCallback(presenter, 2));
                }
                break;

            case R.id.tv_ua://用户协议
                Intent intent = new Intent(requireActivity(), PrivatePolicy.class);
                intent.putExtra("title", "用户协议");
                AppUtils.startActivity(requireActivity(), intent, 0, false);
                break;

            case R.id.tv_private://隐私政策
                intent = new Intent(requireActivity(), PrivatePolicy.class);
                intent.putExtra("title", "隐私政策");
                AppUtils.startActivity(requireActivity(), intent, 0, false);
                break;

            default:
                break;
        }
    }

    /**
     * Needs the three views bound, as they are between onCreateView and unbind; called after a
     * successful registration.
     */
    public void clearInputFields() {
        et_phone.setText("");
        et_code.setText("");
        et_pwd.setText("");
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        Map<String, String> params = new HashMap<>();
        // The phone is trimmed again here, the same way as the check in onViewClick; type is sent
        // as the fixed string 2.
        params.put("phone", et_phone.getText().toString().trim());
        params.put("type", "2");
        presenter.api.requestCheckCode(params, new ObjectCallback(presenter, 1));
    }

}
