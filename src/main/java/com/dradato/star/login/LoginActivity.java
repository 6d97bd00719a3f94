/*
 * The login screen: a pager of login tabs under a sliding tab strip, plus the QQ login flow. The
 * QQ result reaches onActivityResult and is passed to Tencent with the listener field. That
 * listener hands valid JSON to handleLoginResult, which stores the token and openid on the static
 * tencent client and calls loginByOpenId with tag 1. In onItemBound, a returned UserEntity leads
 * to saving the user, a Tuya login, optional DUI linking and MainActivity. Any other result
 * fetches the QQ profile and opens BindWXQQActivity. A "close" string event on the EventBus
 * finishes this screen.
 */
package com.dradato.star.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.network.AdapterCallback;
import app.login.LoginCallback;
import app.login.adapter.LoginPagerAdapter;
import app.user.callback.RegisterCallback;
import app.user.callback.UserRequestHolder;
import app.dialog.DialogUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import butterknife.BindView;

import com.quavador.dui.account.AccountListener;
import com.quavador.dui.account.AccountManager;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.login.entity.UserEntity;
import com.dradato.star.ui.MainActivity;
import com.dradato.star.widget.SlidingTabLayout;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.pager)
    public ViewPager mViewPager;

    public LoginPagerAdapter pagerAdapter;

    public UserRequestHolder presenter;
    /**
     * Static, so it is shared by all instances. It must be set before a QQ result arrives, because
     * handleLoginResult and the bind path both dereference it.
     */
    public static Tencent tencent;
    /**
     * Built during field initialisation with this activity, so QQ results always reach this
     * instance's handleLoginResult.
     */
    public IUiListener listener = new LoginResultListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the "close" event can finish this
        // screen while another activity is on top.
        EventBus.getDefault().register(this);
        presenter = new UserRequestHolder(this);
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side alive, so login tab fragments are not rebuilt while
        // the user swipes.
        mViewPager.setOffscreenPageLimit(2);

        mSlidingTabLayout.setTabTitleTextSize(13);
        mSlidingTabLayout.setTabTextColors(0XFF303030, 0XFF303030);
        mSlidingTabLayout.setSelectedIndicatorColors(Color.parseColor("#FFFF6700"));
        // Each tab's strip is half the screen width.
        mSlidingTabLayout.setTabStripWidth(SmarttyAPP.appInfo.getScreenWidth() / 2);
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setCustomTabColorizer(new LoginTabColorizer(this));
    }

    /**
     * A base QQ listener that rejects a null or empty response with a failure dialog and passes
     * any other response to handleJson. Errors and cancels show a toast and close the dialog.
     */
    public class QqListener extends DefaultUiListener {

        @Override
        public void onComplete(Object response) {
            if (response == null) {
                DialogUtils.showMessageDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            // The cast assumes the SDK returns a JSONObject. Any other type would throw
            // ClassCastException.
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse.length() == 0) {
                DialogUtils.showMessageDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }

            handleJson(jsonResponse);
        }

        @Override
        public void onError(UiError e) {
            DialogUtils.showToast(LoginActivity.this, "onError: " + e.errorDetail);
            DialogUtils.dismissDialog();
        }

        @Override
        public void onCancel() {
            DialogUtils.showToast(LoginActivity.this, "onCancel: ");
            DialogUtils.dismissDialog();
        }

        // Overridden by subclasses that handle the login response.
        public void handleJson(JSONObject object) {
            // The base version throws NullPointerException, so only subclasses that override
            // handleJson, such as LoginResultListener, can be used.
            throw null;
        }
    }

    /**
     * Kept after handleLoginResult so the bind path in onItemBound can pass them on to
     * BindWXQQActivity.
     */
    public String accessToken;
    public String openId;

    public void handleLoginResult(JSONObject object) {
        try {
            // getString throws JSONException when a key is missing, and the catch below turns that
            // into a failure toast.
            accessToken = object.getString("access_token");
            String expires = object.getString("expires_in");
            openId = object.getString("openid");
            // If any of the three values is empty, nothing happens: no request, no loading
            // indicator and no message.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openId);
                showLoading();
                Map<String, String> req = new HashMap<>();
                req.put("openId", openId);
                // Tag 1 sends the result to onItemBound.
                presenter.api.loginByOpenId(req, new RegisterCallback(presenter, 1));
            }
        } catch (Exception e) {
            dismissLoading();
            DialogUtils.showToast(LoginActivity.this, "登录失败");
        }
    }

    @Override
    public void onItemBound(final Object item, int type) {
        // Type 1 is the loginByOpenId result. A UserEntity means the openid maps to an account.
        // Anything else, including null, sends the user to the bind screen.
        if (type == 1) {
            dismissLoading();
            if (item != null && item instanceof UserEntity) {
                UserEntity entity = (UserEntity) item;
                // The entity is saved before the null check on its user, so an entity without a
                // user is still saved.
                SmarttyAPP.saveUser(entity);
                if (entity.user == null) {
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // tuya 登陆
                TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", entity.user.phone, entity.user.tuyaSecret, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        // DUI linking happens only when a token exists. Navigation below does not
                        // wait for it to finish.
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
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(String code, String error) {
                        // The loading indicator was already closed before the Tuya login, so a
                        // failure only shows this toast and stays on the login screen.
                        Toast.makeText(LoginActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Fetches the QQ nickname, gender and avatar with the stored QQ token, then opens
                // the bind screen with them.
                new UserInfo(LoginActivity.this, tencent.getQQToken()).getUserInfo(new LoginCallback(this, "get_simple_userinfo", new LoginCallback.LoginListener() {
                    @Override
                    public void onLogin(JSONObject response) {
                        String nickname = response.optString("nickname");
                        String gender = response.optString("gender");
                        String avatar = response.optString("figureurl_qq_1");

                        Intent intent = new Intent(LoginActivity.this, BindWXQQActivity.class);
                        intent.putExtra("qqOpenId", openId);
                        intent.putExtra("accessToken", accessToken);
                        // The access token is sent under both accessToken and refreshToken.
                        // BindWXQQActivity.bindAccount reads qqOpenId, nickname and avatar.
                        intent.putExtra("refreshToken", accessToken);
                        intent.putExtra("scope", "qq");
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("sex", gender);
                        intent.putExtra("avatar", avatar);
                        intent.putExtra("WXEntryActivity", "WXEntryActivity");
                        startActivity(intent);
                    }
                }));
            }
        }
    }

    @Override
    public void onItemInserted(int type) {

    }

    @Override
    public void onItemRemoved(int type) {
        dismissLoading();
    }

    public void selectTab(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes go to the Tencent SDK, which delivers the result to
        // listener. All other codes go straight to super.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            IUiListener jsListener = listener;
            Tencent.onActivityResultData(requestCode, resultCode, data, jsListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's fragment map is cleared and dropped when the activity is destroyed.
        Map<Integer, Fragment> fragmentList = pagerAdapter.fragments;
        if (null != fragmentList) {
            fragmentList.clear();
            pagerAdapter.fragments = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // BindWXQQActivity posts "close" after a successful bind, which removes this screen from
        // the back stack.
        if (event == "close") {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
