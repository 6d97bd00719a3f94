/*
 * Drives the voice tab and its speaker screens under Robolectric against VoiceCloudServer, a stub
 * server whose stored state the tests read back to see what each screen sent. Each test signs in
 * its own user and binds speakers through DcaSdk. It opens MainActivity with voiceTab, then clicks
 * through the details, settings and instruction screens. Between steps it calls idle or settle, so
 * callbacks and delayed work run before the asserts. Screens opened by a click are collected with
 * next, results travel back through returnResult, and the Main controller is kept in a static
 * field and torn down after each test.
 */
package com.dradato.star.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.device.AddSceneModeActivity;
import com.dradato.star.device.AddSceneModeCommandActivity;
import com.dradato.star.device.DeviceManagerActivity;
import com.dradato.star.device.SceneModeActivity;
import com.dradato.star.device.SmartHomeOAuthActivity;
import com.dradato.star.device.HomeFragment;
import com.dradato.star.device.VoiceBoxDetailActivity;
import com.dradato.star.device.VoiceDeviceFragment;
import com.dradato.star.ui.MainActivity;
import com.google.gson.JsonObject;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dui.account.AccountListener;
import com.quavador.dui.account.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.voice.VoiceCloudServer;

/** The voice tab (Main → home → 语音): the user's speakers, their details and settings. */
public class VoiceBoxTest extends AppTest {
    /**
     * voiceTab sets this field and closeMain destroys it, so every test that opens the tab gets a
     * fresh Main.
     */
    static ActivityController<MainActivity> main;

    /**
     * Main closes as the app leaves it, so its home page (a shared instance) goes with it; the
     * looper runs first, so ButterKnife's click debounce (a static flag) is released.
     */
    @After
    public void closeMain() {
        idle();
        if (main != null) {
            // The full lifecycle runs down to destroy; the field is then nulled, so tests that
            // never opened the tab skip this.
            main.pause().stop().destroy();
            main = null;
        }
    }

    @Test
    public void speakersAreListedWithTheirOnlineStateAndALongPressRemovesThemInBulk() {
        // Each test uses its own phone number, so users, speakers and instructions never mix in
        // the shared stub.
        signIn("13700000001");
        bind("spk-a1", "客厅音箱", true);
        bind("spk-a2", "卧室音箱", false);
        VoiceDeviceFragment voice = voiceTab();

        assertEquals(Arrays.asList("客厅音箱", "卧室音箱"), names(voice.rv));
        // An online speaker reports gwType "online", and an offline one reports an empty string.
        assertEquals("online", voice.devices.get(0).getGwType());
        assertEquals("", voice.devices.get(1).getGwType());

        // A long press on the row's switch area opens the bulk manager with the same two speakers.
        row(voice.rv, 0).findViewById(R.id.ry_switch).performLongClick();
        DeviceManagerActivity manager = next(voice.requireActivity());
        idle();
        assertEquals(Arrays.asList("客厅音箱", "卧室音箱"), names(manager.rv));
        // Only row 1 is checked, so removing drops that speaker from the list and clears its owner
        // in the stub, while the other keeps its owner.
        row(manager.rv, 1).findViewById(R.id.checkbox).performClick();
        manager.findViewById(R.id.tv_remove).performClick();
        idle();

        assertEquals(Arrays.asList("客厅音箱"), names(manager.rv));
        assertFalse(VoiceCloudServer.speaker("spk-a2").has("ownerUserId"));
        assertTrue(VoiceCloudServer.speaker("spk-a1").has("ownerUserId"));
    }

    @Test
    public void aSpeakersDetailsSetItsVolumeBluetoothAndNameShowItsHardwareAndUnbindIt() throws Exception {
        signIn("13700000002");
        bind("spk-b1", "书房音箱", true);
        VoiceBoxDetailActivity detail = details(voiceTab(), 0);
        assertEquals("书房音箱", detail.tv_name.getText().toString());
        assertEquals("在线", detail.tv_wifi_state.getText().toString());
        assertEquals("离线", detail.tv_ble_state.getText().toString());
        // A freshly bound speaker shows volume 50.
        assertEquals(50, detail.sb_change.getProgress());

        // settle advances the clock one second, so the changed volume reaches the stub as 80.
        detail.sb_change.setProgress(80);
        settle();
        assertEquals(80, VoiceCloudServer.speaker("spk-b1").get("volume").getAsInt());

        // The switch turns Bluetooth on in the stub and toasts success.
        detail.btn_switch.performClick();
        idle();
        assertTrue(VoiceCloudServer.speaker("spk-b1").get("bluetooth").getAsBoolean());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.iv_edit).performClick();
        confirmDialog("阳台音箱");
        assertEquals("阳台音箱", VoiceCloudServer.speaker("spk-b1").get("deviceAlias").getAsString());

        // The hardware screen is checked by its rendered text; describe is also the assert
        // message, so a failure prints the whole screen.
        detail.findViewById(R.id.ry_hardware).performClick();
        Activity hardware = next(detail);
        assertTrue(Screens.describe(hardware), Screens.describe(hardware).contains("设备版本"));

        // Remove is confirmed without text, after which the detail finishes and the stub drops the
        // owner.
        detail.findViewById(R.id.ry_remove).performClick();
        confirmDialog(null);
        assertTrue(detail.isFinishing());
        assertFalse(VoiceCloudServer.speaker("spk-b1").has("ownerUserId"));
    }

    @Test
    public void customVoiceInstructionsAreListedAddedEditedAndDeleted() {
        signIn("13700000003");
        bind("spk-c1", "客厅音箱", true);
        // One appliance for this user gives the command screen exactly one row to pick.
        VoiceCloudServer.addAppliance(VoiceCloudServer.userIdOf("uid13700000003"), "lamp1", "吊灯", "LIGHT");
        VoiceBoxDetailActivity detail = details(voiceTab(), 0);
        detail.findViewById(R.id.ry_scene).performClick();
        // The list is built from the started intent rather than with next, so its controller can
        // pause and resume it later to force a reload.
        ActivityController<SceneModeActivity> list = Robolectric.buildActivity(SceneModeActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        SceneModeActivity scenes = list.get();
        settle();
        assertEquals(0, scenes.sceneAdapter.getItemCount());

        scenes.btn_right.performClick();
        AddSceneModeActivity add = next(scenes);
        // Row 0 of rl_one opens the sentence dialog, and row 0 of rl_two opens the command screen.
        row(add.rl_one, 0).findViewById(R.id.fl_bg).performClick();
        confirmDialog("我回家了");
        row(add.rl_two, 0).findViewById(R.id.fl_bg).performClick();
        AddSceneModeCommandActivity command = next(add);
        idle();
        assertEquals("吊灯", ((TextView) row(command.rv, 0).findViewById(R.id.tv_title)).getText().toString());
        command.et_content.setText("打开吊灯");
        command.findViewById(R.id.tv_save).performClick();
        // The command screen finishes with a result, and returnResult delivers it to the add
        // screen.
        returnResult(add, command);
        add.findViewById(R.id.tv_save).performClick();
        idle();
        assertTrue(add.isFinishing());
        // The stub stores sentences as a JSON array and each command with its text.
        JsonObject saved = VoiceCloudServer.instructions(VoiceCloudServer.userIdOf("uid13700000003")).get(0).getAsJsonObject();
        assertEquals("[\"我回家了\"]", saved.get("sentences").toString());
        assertEquals("打开吊灯", saved.getAsJsonArray("commands").get(0).getAsJsonObject().get("text").getAsString());

        // Pausing and resuming makes the list load again, and settle waits out its refresh.
        list.pause().resume();
        settle();
        // Screens.texts gives the row's id=text pairs in view order.
        assertEquals("[tv_description=1个任务, tv_name=我回家了, tv_edit=Edit, tv_delete=Delete]", Screens.texts(row(scenes.mRecyclerView, 0)).toString());
        row(scenes.mRecyclerView, 0).findViewById(R.id.tv_edit).performClick();
        AddSceneModeActivity edit = next(scenes);
        // an equal second sentence stays as it is when the first is edited
        row(edit.rl_one, 0).findViewById(R.id.fl_bg).performClick();
        confirmDialog("我回家了");
        // Row 1 of rl_one takes a second sentence, and the assert below pins the saved order with
        // it first.
        row(edit.rl_one, 1).performClick();
        confirmDialog("我到家了");
        edit.findViewById(R.id.tv_save).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals("[\"我到家了\",\"我回家了\"]", VoiceCloudServer.instructions(VoiceCloudServer.userIdOf("uid13700000003")).get(0).getAsJsonObject().get("sentences").toString());
        list.pause().resume();
        settle();

        // Delete needs no confirmation here; settle lets the request and the list refresh finish.
        row(scenes.mRecyclerView, 0).findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, VoiceCloudServer.instructions(VoiceCloudServer.userIdOf("uid13700000003")).size());
    }

    @Test
    public void syncingApplianceNamesTellsTheSpeakersSkillAndSaysSo() {
        signIn("13700000004");
        bind("spk-d1", "客厅音箱", true);
        VoiceCloudServer.addAppliance(VoiceCloudServer.userIdOf("uid13700000004"), "lamp1", "吊灯", "LIGHT");
        VoiceBoxDetailActivity detail = details(voiceTab(), 0);

        // Sync sends the user's appliance names as aliases along with the speaker's product. With
        // one lamp this gives aliases ["吊灯"] for product prod-spk-d1, because bind gives each
        // speaker the product "prod-" plus its name.
        detail.findViewById(R.id.ry_sync).performClick();
        idle();

        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        JsonObject sync = VoiceCloudServer.aliasSyncs().get(0).getAsJsonObject();
        assertEquals("prod-spk-d1", sync.get("productId").getAsString());
        assertEquals("[\"吊灯\"]", sync.get("aliases").toString());
    }

    @Test
    public void theTuyaAccountIsLinkedToTheVoicePlatformThroughTheSkillsPage() throws Exception {
        signIn("13700000005");
        bind("spk-e1", "客厅音箱", true);
        VoiceBoxDetailActivity detail = details(voiceTab(), 0);
        detail.findViewById(R.id.ry_oauth).performClick();
        SmartHomeOAuthActivity oauth = next(detail);
        idle();

        // The web view first loads the stub's authorize page with this state and client id.
        String page = shadowOf(oauth.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith(VoiceCloudServer.url() + "/oauth/tuya/authorize?state=none&client_id=tuya-smart-home"));
        // The page is fetched over HTTP, and the greedy leading .* makes the regex capture the
        // last href on the page; &amp; is then turned back into &.
        String grant = get(page).replaceAll("(?s).*href=\"([^\"]+)\".*", "$1").replace("&amp;", "&");
        // The grant link is passed to shouldOverrideUrlLoading as if the page had navigated to it;
        // true means the client handled it itself.
        assertTrue(oauth.webView.getWebViewClient().shouldOverrideUrlLoading(oauth.webView, grant));
        idle();

        assertEquals(MainActivity.class.getName(), shadowOf(oauth).getNextStartedActivity().getComponent().getClassName());
        assertTrue(oauth.isFinishing());
        // Handling the grant stores one link in the stub with the skill name and the speaker's
        // product, starts Main and finishes the page.
        JsonObject link = VoiceCloudServer.accountLinks().get(0).getAsJsonObject();
        assertEquals("涂鸦智能", link.get("skillName").getAsString());
        assertEquals("prod-spk-e1", link.get("productId").getAsString());
    }

    @Test
    public void anOfflineSpeakerIsShownOfflineAndItsBluetoothStaysAsItWas() {
        signIn("13700000006");
        bind("spk-f1", "车库音箱", false);
        VoiceDeviceFragment voice = voiceTab();
        assertEquals("", voice.devices.get(0).getGwType());

        VoiceBoxDetailActivity detail = details(voice, 0);
        assertEquals("离线", detail.tv_wifi_state.getText().toString());
        // Toggling Bluetooth on an offline speaker changes nothing: the stub keeps false and no
        // toast appears.
        detail.btn_switch.performClick();
        idle();

        assertFalse(VoiceCloudServer.speaker("spk-f1").get("bluetooth").getAsBoolean());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCommandIsRefusedAndAnEmptyInstructionIsNotSaved() {
        signIn("13700000007");
        bind("spk-g1", "客厅音箱", true);
        VoiceBoxDetailActivity detail = details(voiceTab(), 0);
        detail.findViewById(R.id.ry_scene).performClick();
        SceneModeActivity scenes = next(detail);
        scenes.btn_right.performClick();
        AddSceneModeActivity add = next(scenes);
        row(add.rl_two, 0).findViewById(R.id.fl_bg).performClick();
        AddSceneModeCommandActivity command = next(add);
        idle();

        // Saving an empty command toasts a prompt and keeps the command screen open.
        command.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("请输入执行指令", ShadowToast.getTextOfLatestToast());
        assertFalse(command.isFinishing());

        // An instruction with neither sentence nor command still closes its screen but stores
        // nothing.
        add.findViewById(R.id.tv_save).performClick();
        idle();
        assertTrue(add.isFinishing());
        assertEquals(0, VoiceCloudServer.instructions(VoiceCloudServer.userIdOf("uid13700000007")).size());
    }

    @Test
    public void aSpeakerWithoutAProductCannotStartTheAccountLink() {
        signIn("13700000008");
        VoiceCloudServer.speakerReports("spk-h1", "", true);
        bind("spk-h1", "客厅音箱", true);
        // This report comes again after bind, because bind reports prod-spk-h1; the stub then
        // holds an empty product when the detail screen loads.
        VoiceCloudServer.speakerReports("spk-h1", "", true);
        VoiceBoxDetailActivity detail = details(voiceTab(), 0);

        detail.findViewById(R.id.ry_oauth).performClick();

        // With no product, the link lookup fails with a retry toast, nothing starts and the detail
        // screen stays open.
        assertEquals("查询失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aCertificateErrorOnTheLinkPageAsksWhetherToContinue() {
        signIn("13700000009");
        // The link page is started directly with a product id, without going through the detail
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartHomeOAuthActivity.class).putExtra("productId", "prod-x");
        SmartHomeOAuthActivity oauth = Robolectric.buildActivity(SmartHomeOAuthActivity.class, intent).setup().get();
        idle();
        boolean[] proceeded = new boolean[1];
        // The handler subclass only records proceed.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        // An untrusted-authority error, so the asserts below expect a dialog naming that error.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), "https://example.invalid/");

        oauth.webView.getWebViewClient().onReceivedSslError(oauth.webView, handler, error);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.describe(dialog).contains("The certificate authority is not trusted. Do you want to continue anyway?"));
        // Pressing the positive button must call proceed on the handler.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(proceeded[0]);
    }

    static String get(String url) throws Exception {
        // The whole body is read as UTF-8, and try-with-resources closes the stream on return or
        // on throw.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Hands the result the finished screen set to the screen that started it, as Android does. */
    static void returnResult(Activity to, Activity from) {
        // from must already be finishing; the last for-result start made by to is answered with
        // from's result code and data.
        assertTrue(from.isFinishing());
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** A signed-in user with a current home (AppTest) whose voice account is linked, as LoginFragment links it. */
    public static void signIn(String phone) {
        signInWithHome(phone);
        List<String> errors = new ArrayList<>();
        // The voice user id and token are the phone number with the prefixes "uid" and "token",
        // which is why the tests call userIdOf("uid" + phone).
        AccountManager.getInstance().linkAccount("uid" + phone, "token" + phone, "YOUR_DUI_API_KEY", new AccountListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                errors.add(code + " " + message);
            }
        });
        idle();
        // Link errors are collected and asserted empty after idle, so a failed link shows its code
        // and message.
        assertEquals("[]", errors.toString());
    }

    /** A speaker checks in and is bound to the user, as the pairing screens bind it. */
    static void bind(String deviceName, String alias, boolean online) {
        // The stub learns of the speaker first, with product "prod-" plus its name and its online
        // state, so the bind that follows finds it; spk-a1 gets prod-spk-a1.
        VoiceCloudServer.speakerReports(deviceName, "prod-" + deviceName, online);
        List<String> errors = new ArrayList<>();
        DcaSdk.getDeviceManager().bindDevice(new DeviceBean("通用", deviceName, alias, "prod-" + deviceName), new Callback2() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String message) {
                errors.add(code + " " + message);
            }
        });
        idle();
        assertEquals("[]", errors.toString());
    }

    /** Opens Main as the app does for a signed-in user and turns to the home page's 语音 tab. */
    static VoiceDeviceFragment voiceTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        HomeFragment home = HomeFragment.getInstance();
        // Page 2 of the home pager is the voice tab, and after idle currentFragment is cast to
        // that fragment.
        home.viewPager.setCurrentItem(2);
        idle();
        return (VoiceDeviceFragment) home.currentFragment;
    }

    /** Opens the details of the speaker in this row of the voice tab. */
    static VoiceBoxDetailActivity details(VoiceDeviceFragment voice, int position) {
        // Clicking the row's title opens the details; next takes the intent that Main's activity
        // started.
        row(voice.rv, position).findViewById(R.id.tvTitle).performClick();
        VoiceBoxDetailActivity detail = next(voice.requireActivity());
        idle();
        return detail;
    }

    /** Lets the screens' delayed work (refresh animations, debounces) run. */
    static void settle() {
        // Advancing the main looper one second runs work posted with a delay of up to that long,
        // and idle then runs what that work posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        idle();
    }

    static View row(RecyclerView rv, int position) {
        // Measuring and laying out at 1080×4000 creates view holders for rows within that height;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> names(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each row's name view gives its first texts entry without the id prefix, so
            // tv_name=客厅音箱 becomes 客厅音箱.
            out.add(Screens.texts(row(rv, i).findViewById(R.id.tv_name)).get(0).replaceFirst("^tv_name=", ""));
        }
        return out;
    }

    /** Types into the dialog shown last and confirms it. */
    static void confirmDialog(String text) {
        // Null text skips typing, for dialogs that only need confirming.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.dialog_input_text)).setText(text);
        }
        dialog.findViewById(R.id.dialog_input_confirm_button).performClick();
        idle();
    }
}
