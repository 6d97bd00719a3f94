package com.dradato.star.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.device.activity.CommonSwitchActivity;
import com.dradato.star.device.activity.CurtainActivity;
import com.dradato.star.device.activity.SmartCurtainActivity;
import com.dradato.star.device.activity.WaterSensorActivity;
import com.dradato.star.device.activity.ZigBeeWiFiActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Device panels opened from the home tab's list by product id, and the control they give. */
public class PanelTest extends AppTest {

    @After
    public void tearDown() {
        Devices.tearDown();
    }

    @Test
    public void aSwitchPanelSwitchesAndRenamesItsChannels() {
        Devices.signIn("13900000011");
        Devices.newHome("我的家");
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        CommonSwitchActivity panel = (CommonSwitchActivity) Devices.openPanel(Devices.startMain(), "三路开关");
        assertEquals("开关一", panel.tv_one.getText().toString());

        panel.ll_on.performClick();
        idle();
        assertEquals("{1=true, 2=true, 3=true}", Devices.cloud(sw.devId).dps.toString());
        panel.iv_two.performClick();
        idle();
        assertEquals(false, Devices.cloud(sw.devId).dps.get("2"));

        panel.tv_one.performClick();
        ((EditText) panel.nameDialogOne.findViewById(R.id.dialog_input_text)).setText("吊灯");
        panel.nameDialogOne.findViewById(R.id.dialog_input_confirm_button).performClick();
        idle();
        assertEquals("吊灯", panel.tv_one.getText().toString());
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
        assertEquals("ZZ", Devices.cloud(roman.devId).dps.get("102"));
        curtain.findViewById(R.id.ll_djfz).performClick();
        idle();
        assertEquals(true, Devices.cloud(roman.devId).dps.get("103"));

        SmartCurtainActivity smartCurtain = (SmartCurtainActivity) Devices.openPanel(home, "智能窗帘");
        smartCurtain.findViewById(R.id.ll_close).performClick();
        idle();
        assertEquals("close", Devices.cloud(smart.devId).dps.get("1"));
    }

    @Test
    public void aGatewayListsItsSensorsAndTheWaterSensorRaisesTheLeakAlarm() {
        Devices.signIn("13900000013");
        Devices.newHome("我的家");
        DeviceBean gw = Devices.pair("gateway");
        DeviceBean water = Devices.pairSub(gw.devId);
        ZigBeeWiFiActivity gateway = (ZigBeeWiFiActivity) Devices.openPanel(Devices.startMain(), "Zigbee网关");
        gateway.rv.measure(0, 0);
        gateway.rv.layout(0, 0, 480, 800);
        assertEquals("[tv_name=水浸传感器]", Screens.texts(gateway.rv).toString());

        gateway.rv.getChildAt(0).performClick();
        idle();
        WaterSensorActivity sensor = next(gateway);
        idle();
        assertEquals("100%", sensor.tv_num.getText().toString());

        Devices.report(water.devId, "{\"1\":\"1\"}");
        assertEquals("当前检测到积水", sensor.tv_name.getText().toString());
        assertTrue(sensor.alarmDialog.isShowing());
    }

    @Test
    public void aDeviceOfUnknownProductShowsTheCodesMessage() {
        Devices.signIn("13900000014");
        Devices.newHome("我的家");
        Devices.pairProduct("wifi", "irx9b2q0");
        HomeFragment home = Devices.startMain();

        Devices.row(Devices.page(home, 0), "红外遥控器").findViewById(R.id.tvTitle).performClick();
        idle();

        assertEquals("正在开发。。。", ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(home.requireActivity()).getNextStartedActivity());
    }
}
