/*
 * Builds the personal center tab. On every resume it fills avatar, nickname and phone from the
 * user JSON saved in shared preferences. Each row click opens another screen; logout clears local
 * session state and returns to login; another row opens a WeChat mini program. onCreateView binds
 * the views and creates a PersonalInfoPresenter with this fragment as its view, and that presenter
 * can update the nickname through showNickName.
 */
package com.dradato.star.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.ProgressFragment;
import app.family.HomeManager;
import app.user.presenter.PersonalInfoPresenter;
import app.user.view.PersonalInfoView;
import common.util.AppUtils;
import app.network.AdapterCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavador.dui.account.AccountManager;
import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.family.FamilyManagerActivity;
import com.dradato.star.login.LoginActivity;
import com.dradato.star.login.entity.UserEntity;
import com.dradato.star.ui.PrivatePolicy;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Description:个人中心
 */

public class PersonalCenterFragment extends ProgressFragment implements PersonalInfoView, AdapterCallback {


    /**
     * A single shared fragment, reused by getInstance for as long as this static field keeps it.
     */
    public static PersonalCenterFragment instance;
    @BindView(R.id.tv_family)
    public TextView tv_family;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.iv_ava)
    public ImageView iv_ava;

    /**
     * Synchronized so concurrent first calls cannot create two fragments; the first call also
     * attaches an empty arguments bundle.
     */
    public static synchronized PersonalCenterFragment getInstance() {
        if (instance == null) {
            instance = new PersonalCenterFragment();
            Bundle bundle = new Bundle();
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    public void showNickName(String str) {
        // An empty or null nickname falls back to the default family string.
        if (TextUtils.isEmpty(str)) {
            tv_family.setText(R.string.family);
        } else {
            tv_family.setText(str);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        ButterKnife.bind(this, view);
        // The presenter is not kept in a field of this fragment.
        new PersonalInfoPresenter(getActivity(), this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String userJson = SmarttyAPP.sharedPreferences.getString("user", "");
        // user may be null here, so each use below checks it first.
        UserEntity.UserBean user = JSON.parseObject(userJson, UserEntity.UserBean.class);
        if (user != null && user.avatar != null) {
            // avatar and nickname are converted with toString before use, so any non-null object
            // is accepted.
            AppUtils.loadImage(user.avatar.toString(), iv_ava);
        }
        if (user != null) {
            if (user.nickname != null) {
                tv_family.setText(user.nickname.toString());
            } else {
                tv_family.setText(R.string.family);
            }
            // An empty or null phone shows the placeholder string resource instead.
            if (TextUtils.isEmpty(user.phone)) {
                tv_phone.setText(R.string.personal_center_phone);
            } else {
                tv_phone.setText(user.phone);
            }
        }
    }

    @OnClick({R.id.ry_msm, R.id.ry_personal_info, R.id.ry_setting, R.id.ry_app_raing,
            R.id.ry_feed_back, R.id.ry_family, R.id.ry_private_police, R.id.ry_service_aggrement, R.id.tv_tuichu,
            R.id.ry_mine_mini_program})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ry_family://家庭管理
                AppUtils.startActivity(requireActivity(), FamilyManagerActivity.class, 0, false);
                break;
            case R.id.ry_msm://消息中心
                AppUtils.startActivity(requireActivity(), MessageActivity.class, 0, false);
                break;
            case R.id.ry_personal_info://个人信息
                AppUtils.startActivity(requireActivity(), PersonalInfoActivity.class, 0, false);
                break;
            case R.id.ry_setting://系统设置
                AppUtils.startActivity(requireActivity(), SettingActivity.class, 0, false);
                break;
            case R.id.ry_feed_back://意见反馈
                AppUtils.startActivity(requireActivity(), FeedbackActivity.class, 0, false);
                break;
            case R.id.ry_private_police://隐私政策
                // Both policy rows open the same PrivatePolicy screen and differ only in the
                // "title" extra.
                Intent intent = new Intent(requireActivity(), PrivatePolicy.class);
                intent.putExtra("title", "隐私政策");
                AppUtils.startActivity(requireActivity(), intent, 0, false);
                break;
            case R.id.ry_service_aggrement://用户协议
                Intent intent2 = new Intent(requireActivity(), PrivatePolicy.class);
                intent2.putExtra("title", "用户协议");
                AppUtils.startActivity(requireActivity(), intent2, 0, false);
                break;
            case R.id.tv_tuichu://退出登录
                // Both logout outcomes clear local state and go to login; they differ only in the
                // error toast.
                TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onError(String code, String error) {
                        dismissDialog();
                        showToast("退出登录失败，请重试");
                        SmarttyAPP.sharedPreferences.edit().clear().apply();
                        AccountManager.getInstance().clearToken();
                        // Both the current home and the HomeManager singleton are dropped, so no
                        // home data from this account stays in memory.
                        HomeManager.getInstance().currentHome = null;
                        HomeManager.mInstance = null;
                        TuyaHomeSdk.onDestroy();
                        // The hosting activity is finished after starting login, so Back cannot
                        // return to the logged-out screens.
                        AppUtils.startActivity(requireActivity(), LoginActivity.class, 0x06, false);
                        requireActivity().finish();
                    }

                    @Override
                    public void onSuccess() {
                        dismissDialog();
                        SmarttyAPP.sharedPreferences.edit().clear().apply();
                        AccountManager.getInstance().clearToken();
                        HomeManager.getInstance().currentHome = null;
                        HomeManager.mInstance = null;
                        TuyaHomeSdk.onDestroy();
                        AppUtils.startActivity(requireActivity(), LoginActivity.class, 0x06, false);
                        requireActivity().finish();
                    }
                });
                break;
            case R.id.ry_mine_mini_program://微信小程序
                // The WeChat API object is created anew on each tap, with this app id and the mini
                // program id set below.
                IWXAPI api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                // 0 is the WeChat SDK's release-version mini program type.
                req.miniprogramType = 0;
                api.sendReq(req);
                break;
        }

    }

    /**
     * Nothing here uses adapter callbacks, so these three methods are left empty.
     */
    @Override
    public void onItemBound(Object o, int i) {

    }

    @Override
    public void onItemRemoved(int i) {

    }

    @Override
    public void onItemInserted(int i) {

    }
}
