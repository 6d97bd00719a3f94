/*
 * Shows the cached account's phone number and opens the phone-editing or password-editing screen
 * from two rows. The phone comes from the "user" JSON that PersonalInfoActivity stores after
 * loading the profile.
 */
package com.dradato.star.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.login.entity.UserEntity;

public class PhoneAndPwdActivity extends BaseActivity {
    @BindView(R.id.tv_phone) public TextView tv_phone;
    public String userJson;


    @Override
    public int getLayoutId() {
        return  R.layout.activity_phone_pwd;
    }

    @Override
    public void initView() {
        setTitleText("账号与安全");
        initBackButton();
        // A missing key yields an empty string, and the label then keeps its layout text;
        // otherwise the JSON is parsed back into the same bean type that was stored.
        userJson = SmarttyAPP.sharedPreferences.getString("user", "");
        if (!TextUtils.isEmpty(userJson)){
            UserEntity.UserBean userBean= JSON.parseObject(userJson, UserEntity.UserBean.class);
            tv_phone.setText(userBean.phone);
        }
    }

    @OnClick({R.id.rl_edit_phone,R.id.rl_edit_pwd})
    public void onViewClick(View view){
        // Any other id falls through with no action.
        switch (view.getId()){
            case R.id.rl_edit_phone:
                AppUtils.startActivity(this,EditPhoneActivity.class, 0, false);
                break;
            case R.id.rl_edit_pwd:
                AppUtils.startActivity(this,EditPasswordActivity.class, 0, false);
                break;
        }
    }
}
