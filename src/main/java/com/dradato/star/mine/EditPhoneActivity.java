/*
 * Changes the account phone number in two steps, both driven by the same confirm button. On the
 * first tap the typed password is compared locally with the stored user's tuyaSecret. A match sets
 * isPwdChecked and swaps which layout row is visible. Later taps send the new phone and its
 * verification code. The get-code button sends a code to the typed phone, and replies come back
 * through onItemBound under tag 1 (code sent) or tag 2 (change done).
 */
package com.dradato.star.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import common.text.DcaLogger;
import common.util.AppUtils;
import app.network.AdapterCallback;
import app.user.callback.ResultObjectCallback;
import app.user.callback.SilentObjectCallback;
import app.user.callback.UserRequestHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.login.entity.UserEntity;
import com.dradato.star.widget.CountDownTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:编辑手机号
 */
public class EditPhoneActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.rl_phone)
    public RelativeLayout rl_phone;
    @BindView(R.id.et_pwd)
    public EditText et_pwd;
    @BindView(R.id.rl_pwd)
    public RelativeLayout rl_pwd;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_code)
    public EditText et_code;
    @BindView(R.id.tv_get_code)
    public CountDownTextView tv_get_code;
    public UserRequestHolder presenter;
    /**
     * Stays false until the local password check passes, and it decides which step the confirm
     * button runs.
     */
    public boolean isPwdChecked;
    public String userJson;
    /**
     * Parsed in initView, and it stays null when no user is saved; the first step reads its
     * tuyaSecret.
     */
    public UserEntity.UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    public void initView() {
        setTitleText("修改手机号");
        initBackButton();
        presenter = new UserRequestHolder(this);
        userJson = SmarttyAPP.sharedPreferences.getString("user", "");
        if (!TextUtils.isEmpty(userJson)) {
            user = JSON.parseObject(userJson, UserEntity.UserBean.class);
        }
    }

    public void sendVerifyCode() {
        Map<String, String> map = new HashMap<>();
        // The code goes to the newly typed number, not to the stored one, with type "4" where the
        // password screen uses "1".
        map.put("phone", et_phone.getText().toString().trim());
        map.put("type", "4");
        // Tagged 1, handled in onItemBound by starting the countdown.
        presenter.api.requestCheckCode(map, new SilentObjectCallback(presenter, 1));
    }

    /**
     * 接口回调
     *
     * @param data 数据
     * @param type 接口类型
     */
    @Override
    public void onItemBound(Object data, int type) {
        switch (type) {
            case 1: //获取验证码
                showToast("验证码已发送");
                tv_get_code.startCountDown();
                break;
            case 2://检查验证码（完成修改手机号）
                dismissLoading();
                showToast("操作成功");
                finish();
                break;
        }
    }

    /**
     * 接口回调
     */
    @Override
    public void onItemRemoved(int limitType) {
        // Only hides loading, so a failed change leaves the screen open for a retry.
        dismissLoading();
    }

    @Override
    public void onItemInserted(int positionStart) {

    }

    @OnClick({R.id.tv_sure, R.id.tv_get_code})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure://下一步
                if (!isPwdChecked) {
                    String pwd = DcaLogger.textOf(et_pwd);
                    // An empty entry is rejected even when tuyaSecret is also empty, and any other
                    // entry must match exactly.
                    if (!TextUtils.isEmpty(pwd) && TextUtils.equals(user.tuyaSecret, pwd)) {
                        // Hides rl_phone and shows rl_pwd, which switches the form from the
                        // password step to the phone step.
                        rl_phone.setVisibility(View.GONE);
                        rl_pwd.setVisibility(View.VISIBLE);
                        isPwdChecked = true;
                    } else {
                        showToast("请输入正确的密码");
                    }
                    // Returns whether the check passed or failed, so the phone change always needs
                    // a further tap. For example, a correct password on tap one only flips the
                    // flag, and tap two sends the request.
                    return;
                }
                String phone = DcaLogger.textOf(et_phone);
                String code = DcaLogger.textOf(et_code);
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    showToast("请输入完整数据");
                    return;
                }
                showLoading();
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("checkCode", code);
                // Only phone and code are sent; the password checked earlier is not part of this
                // request. The tag 2 is matched by the completion case.
                presenter.api.changePhone(map, new ResultObjectCallback(presenter, 2));
                break;
            case R.id.tv_get_code://获取验证码
                // This checks the trimmed phone text; the same value is read again in
                // sendVerifyCode.
                if (AppUtils.isEmpty(et_phone.getText().toString().trim())) {
                    showToast(getString(R.string.hint_phone_num));
                    return;
                }
                sendVerifyCode();
                break;
        }
    }
}
