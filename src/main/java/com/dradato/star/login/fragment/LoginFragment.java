/*
 * Drives the phone-and-password login page and the QQ and WeChat sign-in buttons inside
 * LoginActivity. The login button checks the input, shows a loading dialog and sends the request
 * through presenter.api with a LoginCallback tagged 1. onItemBound handles tag 1 by saving the
 * UserEntity, signing in to TuyaHomeSdk with the returned phone and tuyaSecret, linking the
 * AccountManager account when a token came back, and then opening MainActivity. The QQ branch
 * keeps its client in the static LoginActivity.tencent and uses the host's listener.
 */
package com.dradato.star.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.base.ProgressFragment;
import app.network.AdapterCallback;
import app.user.callback.LoginCallback;
import app.user.callback.UserRequestHolder;
import common.tencent.auth.constant.AuthConstants;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavador.dui.account.AccountListener;
import com.quavador.dui.account.AccountManager;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.login.ForgetPwdActivity;
import com.dradato.star.login.LoginActivity;
import com.dradato.star.login.entity.UserEntity;
import com.dradato.star.ui.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import common.text.DcaLogger;
import common.util.AppUtils;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends ProgressFragment implements AdapterCallback {

    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_pwd)
    public EditText et_pwd;

    public LoginActivity activity;
    public IWXAPI wxApi;

    /**
     * Static, so it is shared by every instance and outlives this fragment; the QQ branch reads it
     * to choose between logout-then-login and logout alone, and sets it to false after either
     * login call.
     */
    public static boolean firstLaunch;


    public UserRequestHolder presenter;

    @Override
    public void onItemInserted(int viewType) {
        // Closes the loading dialog that onViewClick opens before sending the login request.
        dismissDialog();
    }

    @Override
    public void onItemBound(Object data, int viewType) {
        // Tag 1 is the value given to LoginCallback with the login request, so data is cast to
        // UserEntity here.
        if (viewType == 1) {
            UserEntity entity = (UserEntity) data;
            // The entity is saved before the Tuya login starts, so it stays saved even when that
            // login fails.
            SmarttyAPP.saveUser(entity);
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", entity.user.phone, entity.user.tuyaSecret, new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                    // Linking runs only when the response carried a siBiChiToken, and MainActivity
                    // opens right after the call without waiting for linkAccount to report back.
                    if (entity.user != null && entity.user.siBiChiToken != null) {
                        AccountManager authManager = AccountManager.getInstance();
                        authManager.linkAccount(entity.user.uid, entity.user.siBiChiToken.toString(), "YOUR_DUI_API_KEY", new AccountListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                            }
                        });
                    }
                    // Finishing the host removes the login screen, so Back from MainActivity does
                    // not return here.
                    startActivity(new Intent(requireActivity(), MainActivity.class));
                    requireActivity().finish();
                }

                @Override
                public void onError(String code, String error) {
                    // On Tuya failure the user stays on this page and sees the returned code and
                    // message.
                    Toast.makeText(requireActivity(), DcaLogger.concat("code: ", code, "error:", error), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    @Override
    public void onItemRemoved(int viewType) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The host must be a LoginActivity or this cast throws ClassCastException; the QQ branch
        // later needs its listener.
        activity = (LoginActivity) getActivity();
        presenter = new UserRequestHolder(this);
        return view;
    }

    @OnClick({R.id.tv_forget_pwd, R.id.btn_login, R.id.iv_qq_login, R.id.iv_wx_login})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                AppUtils.startActivity(requireActivity(), ForgetPwdActivity.class, 0, false);
                break;
            case R.id.btn_login:
                // An empty phone or password ends the tap with a toast, before any loading dialog
                // or request.
                String phone = DcaLogger.textOf(et_phone);
                String pwd = DcaLogger.textOf(et_pwd);
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                    showToast("请输入账号或密码");
                } else {
                    showLoading();
                    Map<String, String> params = new HashMap<>();
                    params.put("password", pwd);
                    params.put("phone", phone);
                    // Tag 1 selects the branch of onItemBound that handles the login result.
                    presenter.api.login(params, new LoginCallback(presenter, 1));
                }
                break;
            case R.id.iv_qq_login:
                // The Tencent client is rebuilt on every tap and stored in the static
                // LoginActivity.tencent.
                LoginActivity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", requireActivity(), "com.tencent.sample.fileprovider");
                boolean isSessionValid = LoginActivity.tencent.isSessionValid();
                // Three cases: no valid session starts a login with the option map; a valid
                // session while firstLaunch is true logs out and logs in again; a valid session
                // otherwise only logs out.
                if (!isSessionValid) {
                    HashMap<String, Object> option = new HashMap<>();
                    option.put(AuthConstants._PARAM_PAGE_GRADE, "all");
                    option.put(AuthConstants._PARAM_IGNORE_E_HOUR_AUTHORITY, false);
                    LoginActivity.tencent.login(requireActivity(), activity.listener, option);
                    firstLaunch = false;
                } else {
                    if (firstLaunch) {
                        // throws if the fragment is no longer attached
                        requireActivity();
                        LoginActivity.tencent.logout();
                        LoginActivity.tencent.login(requireActivity(), "all", activity.listener);
                        firstLaunch = false;
                        DcaLogger.builder("FirstLaunch_SDK:").append(SystemClock.elapsedRealtime()).toString();

                    } else {
                        // throws if the fragment is no longer attached
                        requireActivity();
                        LoginActivity.tencent.logout();
                    }
                }
                break;
            case R.id.iv_wx_login:
                final String APP_ID = "YOUR_WECHAT_APP_ID";
                // The API object is recreated and registered with the app id on every tap, before
                // isWXAppInstalled and sendReq use it.
                wxApi = WXAPIFactory.createWXAPI(requireActivity(), APP_ID, false);
                wxApi.registerApp(APP_ID);

                // Without the WeChat client installed no request is sent; only a toast is shown.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(requireActivity(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // The scope lists the requested permissions, comma-separated; WeChat returns
                    // state unchanged in its auth response.
                    req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
                    req.state = "none";
                    wxApi.sendReq(req);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The fields are null before onCreateView binds them and after the binding's unbind clears
     * them; the guard turns the call into a no-op then, which matters because RegisterFragment
     * calls it on the login page.
     */
    public void clearInputFields() {
        if (et_phone == null || et_pwd == null) {
            return;
        }
        et_phone.setText("");
        et_pwd.setText("");
    }

}
