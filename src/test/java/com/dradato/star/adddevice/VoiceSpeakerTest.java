/*
 * Covers adding a voice speaker: scanning its QR code from the catalogue, the scanner's handling
 * of other codes, and setup over BLE, after which the app polls the voice cloud until the speaker
 * is online. Before each test the camera permission is granted and a fresh random user signs in
 * through VoiceBoxTest; after each test Home.stop closes any main screen. In the BLE path,
 * BleSpeaker answers the app's GATT exchange from the test thread while the app's setup runs on
 * its own thread.
 */
package com.dradato.star.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.ui.QRCodeActivity;
import com.dradato.star.ui.QRLoginActivity;
import com.dradato.star.voice.VoiceBoxTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.voice.VoiceCloudServer;

import android.os.Looper;

import com.dradato.star.device.DeviceClassifyListActivity;
import com.dradato.star.device.SearchBleActivity;
import com.dradato.star.device.SearchWifiActivity;
import com.dradato.star.device.SmartHomeOAuthActivity;
import app.ui.dialog.TextInputDialog;
import com.dradato.star.device.entity.AppDeviceEntity;


import java.time.Duration;

import device.classify.DeviceClassifyFragment;

/** Jobs 8 and 9: adding a voice speaker over BLE, and by its QR code (and the other codes the scanner meets). */
public class VoiceSpeakerTest extends AppTest {

    static final String SPEAKER = "B8:27:EB:00:00:09";

    @Before
    public void signedInWithCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        VoiceBoxTest.signIn("1350000" + (int) (Math.random() * 9000 + 1000));
    }

    @After
    public void closeMain() {
        Home.stop();
    }

    /**
     * Builds a bare QRCodeActivity and passes the code straight to its scan view instead of the
     * camera, then idles so the result is handled.
     */
    static QRCodeActivity scan(String code) {
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        qr.scanView.scan(code);
        idle();
        return qr;
    }

    @Test
    public void aSpeakerCodeBindsTheSpeakerUnderTheGivenName() {
        DeviceClassifyListActivity list = Home.addDevice(Home.start());
        // Index 0 of the activity's fragments is taken as the assistant tab.
        DeviceClassifyFragment aide = (DeviceClassifyFragment) list.getSupportFragmentManager().getFragments().get(0);
        Rows.row(aide.secondTypeRecycler, "扫码绑定音箱").performClick();
        QRCodeActivity qr = next(list);
        // The scanned link carries clientId, deviceId and productId; handling it opens a dialog
        // that reports the connection and asks for a name.
        qr.scanView.scan("https://pdca.duiopen.com/bind?clientId=c1&deviceId=spk1&productId=p1");
        idle();
        String asked = Screens.describe(ShadowDialog.getLatestDialog());
        assertTrue(asked, asked.contains("连接成功"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_text)).setText("客厅音箱");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_confirm_button).performClick();
        idle();
        assertEquals("绑定成功！！", ShadowToast.getTextOfLatestToast());
        assertTrue(qr.isFinishing());
        // The name typed into the dialog must appear in the voice cloud's records.
        assertTrue(VoiceCloudServer.snapshot().toString().contains("客厅音箱"));
    }

    @Test
    public void otherCodesShowTheFormatErrorAndALoginCodeOpensTheLoginConfirmation() {
        QRCodeActivity qr = scan("https://example.com/some-code");
        assertEquals("二维码格式有误", ShadowToast.getTextOfLatestToast());

        // A login code must open QRLoginActivity and finish the scanner.
        QRCodeActivity login = scan("https://login.example/qr?token=abc123");
        assertEquals(QRLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** Home → add device → 助手 tab → 语音助手 → the speaker found over BLE → the Wi-Fi screen. */
    static SearchWifiActivity openWifiScreen() {
        // The speaker advertises under the name its row is matched by, and WifiPairingTest.wifi
        // sets up the HomeWifi network that the Wi-Fi screen then shows.
        Radio.on(SPEAKER, "DUI音箱");
        WifiPairingTest.wifi("HomeWifi", 2412);
        DeviceClassifyListActivity list = Home.addDevice(Home.start());
        DeviceClassifyFragment aide = (DeviceClassifyFragment) list.getSupportFragmentManager().getFragments().get(0);
        Rows.row(aide.secondTypeRecycler, "语音助手").performClick();
        SearchBleActivity search = next(list);
        allowAtPrompt(search);
        // Five seconds of looper time let the BLE scan list the speaker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Rows.row(search.rv, "DUI音箱").performClick();
        SearchWifiActivity wifi = next(search);
        idle();
        return wifi;
    }

    @Test
    public void aSpeakerSetUpOverBleIsNamedBoundAndLinked() throws Exception {
        SearchWifiActivity wifi = openWifiScreen();
        wifi.et_pwd.setText("secret88");
        wifi.findViewById(R.id.btn_next2).performClick();
        idle();
        // answer() returns only after the app has closed its GATT link, that is, after the whole
        // exchange on the setup thread, so wifi.uid is set by then.
        new BleSpeaker().answer();
        // the speaker joins the Wi-Fi and checks in with the uid it was given
        JsonObject report = new JsonObject();
        // The device name comes from the uid's hashCode, so the lookup below with the same
        // expression finds this speaker; configUid ties the report to this setup.
        report.addProperty("deviceName", "spk-" + wifi.uid.hashCode());
        report.addProperty("productId", "p-speaker");
        report.addProperty("clientId", "c-speaker");
        report.addProperty("online", true);
        report.addProperty("configUid", wifi.uid);
        Http.post(VoiceCloudServer.url() + "/stand-in/speaker", report.toString());
        // the app polls the speaker's state every 3 s (a java.util.Timer), then asks for a name
        for (long end = System.currentTimeMillis() + 60000;
                !(ShadowDialog.getLatestDialog() instanceof TextInputDialog) && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            idle();
        }
        assertTrue("no name dialog", ShadowDialog.getLatestDialog() instanceof TextInputDialog);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_text)).setText("书房音箱");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_confirm_button).performClick();
        idle();

        assertEquals("绑定成功！！", ShadowToast.getTextOfLatestToast());
        assertEquals(SmartHomeOAuthActivity.class.getName(), shadowOf(wifi).getNextStartedActivity().getComponent().getClassName());
        // The alias stored in the voice cloud must be the name typed into the dialog.
        assertEquals("书房音箱", VoiceCloudServer.speaker("spk-" + wifi.uid.hashCode()).get("deviceAlias").getAsString());
    }

    @Test
    public void aSpeakerThatNeverAnswersTheSetupFails() {
        SearchWifiActivity wifi = openWifiScreen();
        assertEquals("HomeWifi", wifi.tv_wifi.getText().toString());
        assertEquals("语音助手", ((AppDeviceEntity.DeviceSecondTypeBOsBean) wifi.getIntent().getSerializableExtra("device")).name);
        wifi.et_pwd.setText("secret88");
        wifi.findViewById(R.id.btn_next2).performClick();
        idle();
        // The uid is assigned as soon as setup starts, even though no speaker will answer.
        assertNotNull(wifi.uid);
        // With nothing answering the link, 61 seconds of looper time must end in the failure
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("配网失败", ShadowToast.getTextOfLatestToast());
    }
}
