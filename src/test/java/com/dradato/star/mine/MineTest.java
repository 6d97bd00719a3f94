/*
 * Drives the signed-in app's Mine tab and the screens it opens, and checks each outcome in the UI,
 * the saved preferences, the cloud SDK or the backend stub. openMine signs in a fresh random phone
 * user, starts MainActivity, moves the pager to the Mine page and keeps its
 * PersonalCenterFragment, so each test starts from the same state. Each interaction goes through
 * tap or open, which run the looper until idle. A test can therefore assert straight after the
 * step that changed something.
 */
package com.dradato.star.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.family.HomeManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.discover.DiscoverFragment;
import com.dradato.star.login.entity.UserEntity;
import com.dradato.star.ui.MainActivity;
import com.dradato.star.ui.PrivatePolicy;
import com.dradato.star.ui.QRCodeActivity;
import com.dradato.star.ui.QRLoginActivity;
import com.dradato.star.ui.WebViewActivity;
import com.bumptech.glide.request.Request;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stubs.backend.BackendServer;

/** The Mine tab's jobs, from the signed-in app's main screen. */
public class MineTest extends AppTest {
    /**
     * Eleven-digit number from newPhone. The nickname and the password "pw" + phone used in the
     * tests are both derived from it.
     */
    String phone;
    MainActivity main;
    /**
     * Found by type in openMine rather than by pager position, so it fails loudly if the Mine page
     * has not been created.
     */
    PersonalCenterFragment mine;

    @Before
    public void openMine() throws Exception {
        phone = newPhone();
        // substring(7) keeps the last four digits; for 13912345678 the nickname is "Nick5678".
        signIn(phone, "Nick" + phone.substring(7));
        main = startMain();
        // Page 3 is expected to hold PersonalCenterFragment; the lookup below throws
        // NoSuchElementException if it does not.
        main.viewPager.setCurrentItem(3, false);
        // Lets the pager create and attach the page's fragment before the fragment manager is
        // searched.
        idle();
        mine = (PersonalCenterFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonalCenterFragment).findFirst().get();
    }

    @Test
    public void theHeaderShowsTheSignedInUser() {
        assertEquals("Nick" + phone.substring(7), mine.tv_family.getText().toString());
        assertEquals(phone, mine.tv_phone.getText().toString());
        // Glide loads asynchronously, so the header's request is only complete after the frames
        // have been run.
        DiscoverTest.letAnimationsRun();
        // the avatar from the user's record is loaded into the header's image
        assertTrue(((Request) mine.iv_ava.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
    }

    @Test
    public void personalInfoUploadsAPickedAvatarAndSavesANickname() throws Exception {
        PersonalInfoActivity info = open(R.id.ry_personal_info);
        assertEquals("Nick" + phone.substring(7), info.tv_renickname.getText().toString());

        tap(info.iv_head_icon);
        Intent selector = shadowOf(info).getNextStartedActivity();
        assertTrue(selector.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        File picture = File.createTempFile("avatar", ".png");
        picture.deleteOnExit();
        // Only the file's existence and bytes matter here; the upload sends them to the backend
        // stub, which answers with a files/ address.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture.getPath());
        // Robolectric starts no real picker, so the picker's result is handed back directly, with
        // the temp file as the compressed path the screen reads.
        shadowOf(info).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idle();
        // The app keeps the signed-in user as JSON under "user"; parsing it shows the avatar
        // address the app saved after the upload.
        UserEntity.UserBean saved = JSON.parseObject(SmarttyAPP.sharedPreferences.getString("user", ""), UserEntity.UserBean.class);
        assertTrue(saved.avatar, saved.avatar.startsWith(BackendServer.url() + "files/"));
        // The same address must also be on the backend's user record, not only in the local copy.
        assertEquals(saved.avatar, userInfo().getString("avatar"));

        tap(info.findViewById(R.id.rl_nickname));
        // Confirming with an empty field shows a toast and must leave the dialog open for another
        // try.
        tap(info.editDialog.findViewById(R.id.dialog_input_confirm_button));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(info.editDialog.isShowing());
        ((EditText) info.editDialog.findViewById(R.id.dialog_input_text)).setText("Kitchen chef");
        tap(info.editDialog.findViewById(R.id.dialog_input_confirm_button));
        assertEquals("Kitchen chef", info.tv_renickname.getText().toString());
        // After one confirm, the new nickname must be in the dialog screen, in the cloud SDK's
        // user and in the Mine header.
        assertEquals("Kitchen chef", TuyaHomeSdk.getUserInstance().getUser().getNickName());
        assertEquals("Kitchen chef", mine.tv_family.getText().toString());
        // back on Main and in personal info again it stays: the own backend's profile took it too
        info.finish();
        // Pausing and resuming Main makes the header reload. The assertion then checks the value
        // the backend returns, not a field set in memory earlier.
        controller(main).pause().resume();
        assertEquals("Kitchen chef", mine.tv_family.getText().toString());
        assertEquals("Kitchen chef", this.<PersonalInfoActivity>open(R.id.ry_personal_info).tv_renickname.getText().toString());
    }

    @Test
    public void aPickWithoutAPictureGetsTheCodesAnswer() {
        PersonalInfoActivity info = open(R.id.ry_personal_info);
        tap(info.iv_head_icon);
        // An OK result with an empty media list has no picture to upload, and the screen must
        // answer with an error toast instead of failing.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>()));
        assertEquals("数据有误，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePhoneChecksThePasswordThenTheCode() throws Exception {
        PersonalInfoActivity info = open(R.id.ry_personal_info);
        tap(info.findViewById(R.id.rl_account_security));
        PhoneAndPwdActivity security = next(info);
        assertEquals(phone, security.tv_phone.getText().toString());
        tap(security.findViewById(R.id.rl_edit_phone));
        EditPhoneActivity edit = next(security);

        edit.et_pwd.setText("wrong");
        tap(edit.findViewById(R.id.tv_sure));
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the screen on the password step, while the correct one below
        // swaps which layout is visible.
        assertEquals(View.GONE, edit.rl_pwd.getVisibility());
        edit.et_pwd.setText("pw" + phone);
        tap(edit.findViewById(R.id.tv_sure));
        // The password step is passed only with the password signIn set for this user, "pw" +
        // phone.
        assertEquals(View.GONE, edit.rl_phone.getVisibility());
        assertEquals(View.VISIBLE, edit.rl_pwd.getVisibility());

        tap(edit.tv_get_code);
        // Asking for a code with an empty phone field must only show the phone-number hint.
        assertEquals(edit.getString(R.string.hint_phone_num), ShadowToast.getTextOfLatestToast());
        String newPhone = newPhone();
        edit.et_phone.setText(newPhone);
        tap(edit.tv_get_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that is surely not the one just sent: "111111" if the stub sent
        // "000000", else "000000".
        edit.et_code.setText("000000".equals(BackendServer.lastCheckCode(newPhone, "4")) ? "111111" : "000000");
        tap(edit.findViewById(R.id.tv_sure));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the screen open so the user can retry.
        assertFalse(edit.isFinishing());

        edit.et_code.setText(BackendServer.lastCheckCode(newPhone, "4"));
        tap(edit.findViewById(R.id.tv_sure));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // A login with the new phone and the unchanged password returns status 0 only if the
        // backend moved the account.
        assertEquals(0, JSON.parseObject(backend("user/loginByPhone", "phone", newPhone, "password", "pw" + phone)).getIntValue("status"));
    }

    @Test
    public void changePasswordSendsACodeToTheCurrentPhone() throws Exception {
        PersonalInfoActivity info = open(R.id.ry_personal_info);
        tap(info.findViewById(R.id.rl_account_security));
        PhoneAndPwdActivity security = next(info);
        tap(security.findViewById(R.id.rl_edit_pwd));
        EditPasswordActivity edit = next(security);

        // Submitting before a code and a password are entered is refused with a toast.
        tap(edit.findViewById(R.id.tv_sure));
        assertEquals("请输入完成数据", ShadowToast.getTextOfLatestToast());
        tap(edit.tv_get_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        edit.et_pwd.setText("new-secret");
        // The code is read from the stub for the current phone; no phone is typed here, so the
        // screen must send it to the signed-in number.
        edit.et_code.setText(BackendServer.lastCheckCode(phone, "1"));
        tap(edit.findViewById(R.id.tv_sure));
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Login with the new password must now succeed at the backend.
        assertEquals(0, JSON.parseObject(backend("user/loginByPhone", "phone", phone, "password", "new-secret")).getIntValue("status"));
    }

    @Test
    public void messagesShowTheNewestFirstAndLoadMorePages() throws Exception {
        // Scenes run one at a time, and runScene waits for each, so s1 is the oldest message and
        // s20 the newest.
        for (int i = 1; i <= 20; i++) {
            runScene(HomeManager.getInstance().getCurrentHomeId(), "s" + i);
        }
        MessageActivity messages = open(R.id.ry_msm);
        DiscoverTest.letAnimationsRun();
        // The first page shows 15 of the 20 messages, newest first.
        assertEquals(15, messages.adapter.getData().size());
        assertEquals("场景 s20 已执行", ((MessageBean) messages.adapter.getData().get(0)).getMsgContent());

        // Loading more appends the remaining 5, so the oldest, s1, ends at index 19.
        messages.refreshLayout.autoLoadMore();
        DiscoverTest.letAnimationsRun();
        assertEquals(20, messages.adapter.getData().size());
        assertEquals("场景 s1 已执行", ((MessageBean) messages.adapter.getData().get(19)).getMsgContent());
    }

    @Test
    public void feedbackIsSentAndAnEmptyTextIsRefused() {
        FeedbackActivity feedback = open(R.id.ry_feed_back);
        // An empty text is refused and the screen stays open.
        tap(feedback.findViewById(R.id.submit));
        assertEquals(feedback.getString(R.string.hint_content), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        feedback.mEtContent.setText("The scene list could show icons");
        tap(feedback.findViewById(R.id.submit));
        // A non-empty text is sent and the screen closes itself.
        assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void settingsShowTheVersionAndOpenAboutAndContact() {
        SettingActivity settings = open(R.id.ry_setting);
        assertEquals("版本号： V1.0", settings.tv_version.getText().toString());

        // About and contact open the same WebViewActivity class with different titles, and both
        // load the same page.
        tap(settings.findViewById(R.id.rl_about_us));
        WebViewActivity about = next(settings);
        assertEquals("关于我们", about.title);
        assertEquals("http://www.company.example/", shadowOf(about.webView).getLastLoadedUrl());
        tap(settings.findViewById(R.id.rl_contact_us));
        WebViewActivity contact = next(settings);
        assertEquals("联系我们", ((TextView) contact.findViewById(R.id.top_title)).getText().toString());
        assertEquals("http://www.company.example/", shadowOf(contact.webView).getLastLoadedUrl());
    }

    @Test
    public void privacyPolicyAndUserAgreementShowTheirLocalPages() throws Exception {
        PrivatePolicy privacy = open(R.id.ry_private_police);
        assertEquals("隐私政策", privacy.tvTitle.getText().toString());
        // Both pages are read from the app's assets, not from the network.
        assertEquals("file:////android_asset/privacy_agreements.html", shadowOf(privacy.webView).getLastLoadedUrl());
        PrivatePolicy agreement = open(R.id.ry_service_aggrement);
        assertEquals("用户协议", agreement.tvTitle.getText().toString());
        assertEquals("file:////android_asset/user_agreement.html", shadowOf(agreement.webView).getLastLoadedUrl());
        // Checks that the asset really exists and has HTML content, since a missing asset would
        // not fail the URL assertion above.
        try (InputStream page = agreement.getAssets().open("user_agreement.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>"));
        }
    }

    @Test
    public void theMiniProgramEntryDoesNothingWithoutWeChat() {
        tap(main.findViewById(R.id.ry_mine_mini_program));
        // With the needed app absent, the tap must start nothing and leave Main running.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aScannedLoginCodeIsApprovedOrRefused() {
        QRLoginActivity login = scanLoginCode();
        // First pass: the current home still exists in the cloud, so the approval succeeds and the
        // screen closes.
        tap(login.findViewById(R.id.tv_confirm));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        // refused: the current home is gone from the cloud
        TuyaHomeSdk.newHomeInstance(HomeManager.getInstance().getCurrentHomeId()).dismissHome(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // Lets the home's removal finish before the second scan; its callbacks are left empty on
        // purpose.
        idle();
        login = scanLoginCode();
        tap(login.findViewById(R.id.tv_confirm));
        // Second pass fails because the home is gone, and the screen still closes after showing
        // the failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertTrue(login.isFinishing());
    }

    QRLoginActivity scanLoginCode() {
        // The scanner needs the camera permission before it is set up, or it would not reach the
        // scan view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, new Intent(main, QRCodeActivity.class)).setup().get();
        // Fed a login code that carries a token built from this user's phone, as if the camera had
        // read it.
        scanner.scanView.scan("https://tv.example/login?token=tk" + phone);
        idle();
        // The scanner starts QRLoginActivity for a login code; next returns that started screen.
        return next(scanner);
    }

    /** A tap, then the app runs until idle (the views' debounced listeners take one tap per frame). */
    static void tap(View view) {
        view.performClick();
        // Running the looper after the click makes the effects of the tap, such as toasts and
        // started activities, visible to the next assertion.
        idle();
    }

    /** Clicks a row of the Mine page and starts the screen it asked for. */
    <T extends Activity> T open(int row) {
        tap(mine.getView().findViewById(row));
        // The cast to T is unchecked, so a mismatch shows up as a ClassCastException where the
        // caller assigns the result.
        T screen = next(main);
        // The new screen's own asynchronous loads finish before the caller reads its views.
        idle();
        return screen;
    }

    static String newPhone() {
        // The random part is 10000000 to 99999998, always eight digits, so the number has 11
        // digits and substring(7) yields four.
        return "139" + (10000000 + (int) (Math.random() * 89999999));
    }

    /** A one-key scene that sends a push message, run once (its message lands in the message centre). */
    static void runScene(long homeId, String name) {
        SceneTask push = TuyaHomeSdk.getSceneManagerInstance().createPushMessage();
        // On success the new scene is run at once; errors are ignored, so a failed create only
        // shows up as a missing message later.
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, name, false, "", null, Collections.singletonList(push), 1,
                new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean scene) {
                        TuyaHomeSdk.newSceneInstance(scene.getId()).executeScene(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                });
        // Waits for create and run to finish so the next call's message is strictly newer, which
        // the ordering test relies on.
        idle();
    }

    /** A signed-in user with a current home (AppTest) who has a nickname and an avatar at the own backend. */
    static void signIn(String phone, String nickname) {
        signInWithHome(phone);
        // The profile is set before the login below, so the user record the login returns already
        // carries the nickname and avatar.
        backend("user/updateUserInfo", "nickname", nickname, "avatar", BackendServer.url() + "static/avatar.png");
        String login = backend("user/loginByPhone", "phone", phone, "password", "pw" + phone);
        // Stores the login's data as the app's saved user, which the header and personal info read
        // on start.
        SmarttyAPP.saveUser(JSON.parseObject(login).getObject("data", UserEntity.class));
    }

    /** The main screen as the app opens it for a signed-in user (its tab fragments are process-wide: fresh ones per test). */
    static MainActivity startMain() {
        // Both fragments are held in static fields, so without clearing them a new MainActivity
        // would reuse the previous test's fragments.
        DiscoverFragment.instance = null;
        PersonalCenterFragment.instance = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the pager and its fragments finish loading before tests touch them.
        idle();
        return main;
    }

    /** The signed-in user as the own backend has it. */
    static JSONObject userInfo() {
        // Reads the "data" object of the backend's user/info answer for the signed-in user.
        return JSON.parseObject(backend("user/info")).getJSONObject("data");
    }
}
