/*
 * Opens device panels the way a user does, by tapping a device's title in the home tab's list, and
 * checks that the panels' controls change the device's data points as Devices.cloud reads them
 * back. Each test signs in, makes a home, pairs devices by product id, starts the main screen and
 * then works through one or more panels. Several tests destroy a panel right after a tap, so the
 * device's answer arrives with no screen left to update. The @After step removes the paired
 * devices so later tests can pair the same products again.
 */
package com.dradato.star.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.device.activity.AirCleanerActivity;
import com.dradato.star.device.activity.BedActivity;
import com.dradato.star.device.activity.CommonSwitchActivity;
import com.dradato.star.device.activity.SmartLightActivity;
import com.dradato.star.device.activity.SofaActivity;
import com.dradato.star.device.activity.SofaChairActivity;
import com.dradato.star.device.activity.WSDCGActivity;
import com.dradato.star.device.activity.CurtainActivity;
import com.dradato.star.device.activity.SmartCurtainActivity;
import com.dradato.star.device.activity.WaterSensorActivity;
import com.dradato.star.device.activity.ZigBeeWiFiActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Device panels opened from the home tab's list by product id, and the control they give. */
public class PanelTest extends AppTest {

    /**
     * Removes this test's devices and closes the main screen, whether the test passed or failed.
     */
    @After
    public void tearDown() {
        Devices.tearDown();
    }

    @Test
    public void aSwitchPanelSwitchesAndRenamesItsChannels() {
        Devices.signIn("13900000011");
        Devices.newHome("我的家");
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        // openPanel returns whatever activity the tap started; the cast fails if this product
        // opens another panel.
        CommonSwitchActivity panel = (CommonSwitchActivity) Devices.openPanel(Devices.startMain(), "三路开关");
        assertEquals("开关一", panel.tv_one.getText().toString());

        // ll_on turns all three channels on in one tap.
        panel.ll_on.performClick();
        idle();
        assertEquals("{1=true, 2=true, 3=true}", Devices.cloud(sw.devId).dps.toString());
        // iv_two toggles only channel 2, from the true set above to false.
        panel.iv_two.performClick();
        idle();
        assertEquals(false, Devices.cloud(sw.devId).dps.get("2"));

        // Tapping the first channel's name opens nameDialogOne; the text typed and confirmed there
        // becomes the label after idle().
        panel.tv_one.performClick();
        ((EditText) panel.nameDialogOne.findViewById(R.id.dialog_input_text)).setText("吊灯");
        panel.nameDialogOne.findViewById(R.id.dialog_input_confirm_button).performClick();
        idle();
        assertEquals("吊灯", panel.tv_one.getText().toString());

        // the switch answers after the user has left the screen
        panel.iv_two.performClick();
        // Destroying the panel before idle() makes the switch's reply arrive after the activity is
        // gone; the test passes only if that reply throws nothing.
        AppTest.controller(panel).pause().stop().destroy();
        idle();
    }

    @Test
    public void curtainPanelsOpenStopAndReverse() {
        Devices.signIn("13900000012");
        Devices.newHome("我的家");
        DeviceBean roman = Devices.pairProduct("wifi", "ASXSVY7F");
        DeviceBean smart = Devices.pairProduct("wifi", "rc7q7hld");
        HomeFragment home = Devices.startMain();

        CurtainActivity curtain = (CurtainActivity) Devices.openPanel(home, "罗马杆窗帘");
        curtain.findViewById(R.id.ll_open).performClick();
        idle();
        // ll_open writes "ZZ" into data point 102 and ll_pause writes "STOP" into the same point;
        // ll_djfz sets data point 103.
        assertEquals("ZZ", Devices.cloud(roman.devId).dps.get("102"));
        curtain.findViewById(R.id.ll_pause).performClick();
        idle();
        assertEquals("STOP", Devices.cloud(roman.devId).dps.get("102"));
        curtain.findViewById(R.id.ll_djfz).performClick();
        idle();
        assertEquals(true, Devices.cloud(roman.devId).dps.get("103"));

        SmartCurtainActivity smartCurtain = (SmartCurtainActivity) Devices.openPanel(home, "智能窗帘");
        smartCurtain.findViewById(R.id.ll_close).performClick();
        idle();
        // The second curtain product uses data point 1 and the string "close" for the same action.
        assertEquals("close", Devices.cloud(smart.devId).dps.get("1"));

        // the device answers after the user has left each screen
        curtain.findViewById(R.id.ll_open).performClick();
        // Each curtain panel is destroyed right after its tap and before idle(), so both replies
        // come in with the screens already gone.
        AppTest.controller(curtain).pause().stop().destroy();
        idle();
        smartCurtain.findViewById(R.id.ll_close).performClick();
        AppTest.controller(smartCurtain).pause().stop().destroy();
        idle();
    }

    @Test
    public void aGatewayListsItsSensorsAndTheWaterSensorRaisesTheLeakAlarm() {
        Devices.signIn("13900000013");
        Devices.newHome("我的家");
        // pair takes the next waiting gateway whatever its product, unlike pairProduct.
        DeviceBean gw = Devices.pair("gateway");
        // The first sub-device paired is kept as the water sensor and the second is not kept; the
        // gateway panel must list them in that order.
        DeviceBean water = Devices.pairSub(gw.devId);
        Devices.pairSub(gw.devId);
        ZigBeeWiFiActivity gateway = (ZigBeeWiFiActivity) Devices.openPanel(Devices.startMain(), "Zigbee网关");
        // A fixed layout makes the list create its rows so their texts and children can be read.
        gateway.rv.measure(0, 0);
        gateway.rv.layout(0, 0, 480, 800);
        assertEquals("[tv_name=水浸传感器, tv_name=温湿度传感器]", Screens.texts(gateway.rv).toString());

        // Row 1 is the temperature and humidity sensor; next(gateway) takes the activity its tap
        // started.
        gateway.rv.getChildAt(1).performClick();
        idle();
        WSDCGActivity thermometer = next(gateway);
        idle();
        assertEquals("[24℃, 55%]", java.util.Arrays.asList(thermometer.tv_wendu.getText().toString(), thermometer.tv_shidu.getText().toString()).toString());

        gateway.rv.getChildAt(0).performClick();
        idle();
        WaterSensorActivity sensor = next(gateway);
        idle();
        assertEquals("100%", sensor.tv_num.getText().toString());

        // A report of data point "1" as "1" must switch the text to the leak message and show
        // alarmDialog.
        Devices.report(water.devId, "{\"1\":\"1\"}");
        assertEquals("当前检测到积水", sensor.tv_name.getText().toString());
        assertTrue(sensor.alarmDialog.isShowing());
        // A later report without data point "1" must leave the leak message as it is.
        Devices.report(water.devId, "{\"4\":90}");
        assertEquals("当前检测到积水", sensor.tv_name.getText().toString());

        // a sensor removed on another phone: its query fails
        WaterSensorActivity gone = Robolectric.buildActivity(WaterSensorActivity.class,
                new Intent(sensor, WaterSensorActivity.class).putExtra("intent_gwid", "removed")).setup().get();
        idle();
        // The panel was opened with intent_gwid "removed", which names no device, so its query
        // fails and the settings button must start nothing.
        gone.findViewById(R.id.btn_settings).performClick();
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void lightLampsAndPurifierAreSwitchedDimmedAndSetToModes() {
        Devices.signIn("13900000015");
        Devices.newHome("我的家");
        DeviceBean light = Devices.pairProduct("wifi", "xc0819fn");
        DeviceBean aroma = Devices.pairProduct("wifi", "3MXWUbKlCghy8hSl");
        DeviceBean cleaner = Devices.pairProduct("wifi", "Q1RsefNf91tIXyyQ");
        DeviceBean lamp = Devices.pairProduct("wifi", "2JpD7o9YK40F61XK");
        HomeFragment home = Devices.startMain();

        SmartLightActivity lightPanel = (SmartLightActivity) Devices.openPanel(home, "智能灯");
        lightPanel.findViewById(R.id.ll_switch).performClick();
        // Advances the main looper's clock 600 ms so work the panel posted with a delay runs
        // before the cloud is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idle();
        assertEquals(false, Devices.cloud(light.devId).dps.get("1"));
        lightPanel.sb_change2.setProgress(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idle();
        // Seek bar progress 30 reaches the cloud as 300 in data point 3.
        assertEquals(300, Devices.cloud(light.devId).dps.get("3"));

        Activity aromaPanel = Devices.openPanel(home, "香薰灯");
        aromaPanel.findViewById(R.id.btn_switch).performClick();
        idle();
        aromaPanel.findViewById(R.id.btn_powerMode).performClick();
        idle();
        // The whole map is compared, so after the switch and power-mode taps no data point other
        // than 1, 101 and 102 may be set.
        assertEquals("{1=true, 101=2, 102=1}", Devices.cloud(aroma.devId).dps.toString());

        AirCleanerActivity cleanerPanel = (AirCleanerActivity) Devices.openPanel(home, "空气净化器");
        // The purifier's number reads 35 as soon as the panel opens, before any tap.
        assertEquals("35", cleanerPanel.tv_num.getText().toString());
        cleanerPanel.findViewById(R.id.btn_switch).performClick();
        idle();
        assertEquals(true, Devices.cloud(cleaner.devId).dps.get("1"));
        // The second switch tap is followed at once by destroying the panel, so its reply arrives
        // with the screen gone.
        cleanerPanel.findViewById(R.id.btn_switch).performClick();
        AppTest.controller(cleanerPanel).pause().stop().destroy();
        idle();

        Activity lampPanel = Devices.openPanel(home, "月球灯");
        // On this lamp's panel the tap target is the view with id iv, and it must set data point 1
        // to true.
        lampPanel.findViewById(R.id.iv).performClick();
        idle();
        assertEquals(true, Devices.cloud(lamp.devId).dps.get("1"));
    }

    @Test
    public void holdingABedKeyMovesItAndALongHoldSavesThePosture() {
        Devices.signIn("13900000016");
        Devices.newHome("我的家");
        DeviceBean bed = Devices.pairProduct("wifi", "glqnz8ed7eajm0yu");
        BedActivity panel = (BedActivity) Devices.openPanel(Devices.startMain(), "智能床垫");
        // Laying out the list creates the four preset rows, which must appear in this order.
        panel.rv.measure(0, 0);
        panel.rv.layout(0, 0, 480, 1600);
        assertEquals("[mTvName=零重力感, mTvName=观影模式, mTvName=床头抬高, mTvName=床头降低]", Screens.texts(panel.rv).toString());

        // Row 2 is 床头抬高 by the order asserted above.
        View headUp = panel.rv.getChildAt(2).findViewById(R.id.mIv);
        // Pressing sets data point 103 to true and releasing sets it back to false, so the bed
        // moves only while the key is held.
        touch(headUp, MotionEvent.ACTION_DOWN);
        assertEquals(true, Devices.cloud(bed.devId).dps.get("103"));
        touch(headUp, MotionEvent.ACTION_UP);
        assertEquals(false, Devices.cloud(bed.devId).dps.get("103"));

        View zeroGravity = panel.rv.getChildAt(0).findViewById(R.id.mIv);
        // A three-second hold counts as a long hold, so the release asks whether to save the
        // current posture instead of only stopping.
        touch(zeroGravity, MotionEvent.ACTION_DOWN);
        try {
            Thread.sleep(3000); // the panel times the hold with the wall clock
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        touch(zeroGravity, MotionEvent.ACTION_UP);
        assertEquals("是否让现在的姿态设置成零重力感?", ((TextView) panel.confirmDialog.findViewById(R.id.dialog_message_hint_text)).getText().toString());
        panel.confirmDialog.findViewById(R.id.dialog_input_confirm_button).performClick();
        idle();
        // Confirming writes "04" into data point 101.
        assertEquals("04", Devices.cloud(bed.devId).dps.get("101"));

        // This device is paired without keeping its bean; only its panel is opened later, by name.
        Devices.pairProduct("wifi", "cgtzbclbg23homg8");
        DeviceBean chair = Devices.pairProduct("wifi", "moc7hgmdmyawmsdu");
        // openPanel already started the main screen; devices paired after that start appear in its
        // list only after onRefresh on the same fragment.
        HomeFragment home = (HomeFragment) HomeFragment.instance;
        home.onRefresh(home.refreshLayout);
        idle();
        SofaActivity sofa = (SofaActivity) Devices.openPanel(home, "智能双人沙发");
        sofa.rv.measure(0, 0);
        sofa.rv.layout(0, 0, 480, 1600);
        // The two-seat sofa panel lists three preset rows in this order.
        assertEquals("[mTvName=休息模式, mTvName=脚踏抬高, mTvName=靠背抬高]", Screens.texts(sofa.rv).toString());
        SofaChairActivity sofaChair = (SofaChairActivity) Devices.openPanel(home, "智能单人沙发");
        sofaChair.rv.measure(0, 0);
        sofaChair.rv.layout(0, 0, 480, 1600);
        // Pressing row 1 of the single-seat panel must set data point 102 to true while the finger
        // is down.
        touch(sofaChair.rv.getChildAt(1).findViewById(R.id.mIv), MotionEvent.ACTION_DOWN);
        assertEquals(true, Devices.cloud(chair.devId).dps.get("102"));
    }

    /**
     * Sends one touch event at (1, 1), with down time and event time set to now, straight to the
     * view, then idles so a command it sends reaches the cloud.
     */
    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
        idle();
    }

    @Test
    public void aDeviceOfUnknownProductShowsTheCodesMessage() {
        Devices.signIn("13900000014");
        Devices.newHome("我的家");
        Devices.pairProduct("wifi", "irx9b2q0");
        HomeFragment home = Devices.startMain();

        Devices.row(Devices.page(home, 0), "红外遥控器").findViewById(R.id.tvTitle).performClick();
        idle();

        // A product with no panel must show this toast and start no activity.
        assertEquals("正在开发。。。", ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(home.requireActivity()).getNextStartedActivity());
    }
}
