/*
 * Robolectric tests of one device's settings and the screens reached from it. Each test signs in,
 * creates a home, pairs a product, opens its panel from the home tab and works through renaming,
 * moving to a room, device info, removal, motor reversal, sharing by phone and channel timers.
 * Each change is checked against the cloud through Devices.cloud, or through shareList and
 * timerList, which turn SDK callbacks into return values by idling the looper. Where one activity
 * returns a result to another, the test forwards it by hand with receiveResult. Devices.tearDown
 * runs after every test.
 */
package com.dradato.star.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.device.activity.CommonSwitchActivity;
import com.dradato.star.device.activity.CurtainActivity;
import com.dradato.star.family.RoomActivity;
import com.dradato.star.scene.SelectWeekActivity;
import com.dradato.star.ui.MainActivity;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** A device's settings (CommonDeviceSetting), sharing and timers, reached from its panel. */
public class DeviceSettingsTest extends AppTest {

    @After
    public void tearDown() {
        Devices.tearDown();
    }

    @Test
    public void settingsRenameMoveShowInfoAndRemove() {
        Devices.signIn("13900000021");
        // The home gets two rooms, 客厅 and 卧室; the room move below picks the second one.
        HomeBean house = Devices.newHome("我的家", "客厅", "卧室");
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        CommonDeviceSetting settings = settings(Devices.startMain(), "三路开关");

        settings.findViewById(R.id.renameDev).performClick();
        ((EditText) settings.renameDialog.findViewById(R.id.dialog_input_text)).setText("客厅开关");
        settings.renameDialog.findViewById(R.id.dialog_input_confirm_button).performClick();
        idle();
        // The rename reaches both the cloud name and the settings title.
        assertEquals("客厅开关", Devices.cloud(sw.devId).name);
        assertEquals("客厅开关", ((TextView) settings.findViewById(R.id.top_title)).getText().toString());

        idle();
        settings.findViewById(R.id.ll_room).performClick();
        RoomActivity rooms = next(settings);
        idle();
        // Clicks the second room (index 1) and confirms the room dialog.
        click(rooms.rv, 1);
        rooms.dialog.findViewById(R.id.dialog_input_confirm_button).performClick();
        // Robolectric does not send a result between separately built activities, so
        // RoomActivity's result code and intent are handed to the settings screen here.
        shadowOf(settings).receiveResult(new Intent(settings, RoomActivity.class), shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        idle();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // The device's cloud room is the home's second room, which matches index 1 only if both
        // lists keep the same room order.
        assertEquals(house.getRooms().get(1).getRoomId(), Devices.cloud(sw.devId).roomId);

        idle();
        settings.findViewById(R.id.ll_info).performClick();
        TyDeviceInfoActivity info = next(settings);
        idle();
        info.rv.measure(0, 0);
        // A 1200-pixel height lets all info rows be laid out before their texts are read.
        info.rv.layout(0, 0, 480, 1200);
        // Both the device id and the cloud IP must appear as tv_value texts; the full text list is
        // the failure message.
        assertTrue(Screens.texts(info.rv).toString(), Screens.texts(info.rv).contains("tv_value=" + sw.devId));
        assertTrue(Screens.texts(info.rv).toString(), Screens.texts(info.rv).contains("tv_value=" + Devices.cloud(sw.devId).getIp()));

        idle();
        settings.findViewById(R.id.tv_delete).performClick();
        idle();
        assertEquals(null, Devices.cloud(sw.devId));
        // After deletion, the device is gone from the cloud and the settings screen starts
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCurtainsSettingsReverseItsMotor() {
        Devices.signIn("13900000022");
        Devices.newHome("我的家");
        DeviceBean curtain = Devices.pairProduct("wifi", "ASXSVY7F");
        CurtainActivity panel = (CurtainActivity) Devices.openPanel(Devices.startMain(), "罗马杆窗帘");
        // The curtain panel opens its settings through btnSetting rather than the title bar used
        // by settings().
        panel.findViewById(R.id.btnSetting).performClick();
        CommonDeviceSetting settings = next(panel);
        idle();

        // The reverse row is shown for this curtain, and its switch writes true to data point
        // "103" in the cloud.
        assertEquals(View.VISIBLE, settings.rl_reverse.getVisibility());
        settings.btn_switch.performClick();
        idle();
        assertEquals(true, Devices.cloud(curtain.devId).dps.get("103"));
    }

    @Test
    public void shareADeviceByPhoneAndStopSharing() {
        Devices.signIn("13900000023");
        Devices.newHome("我的家");
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        CommonDeviceSetting settings = settings(Devices.startMain(), "三路开关");
        settings.findViewById(R.id.ll_share).performClick();
        DeviceShareActivity shares = next(settings);
        idle();
        // The share list starts empty.
        assertEquals(0, shares.adapter.getItemCount());

        shares.findViewById(R.id.add).performClick();
        AddDevShareActivity add = next(shares);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13911112222");
        add.findViewById(R.id.tv_add).performClick();
        idle();
        // A successful share closes the add screen.
        assertTrue(add.isFinishing());
        assertEquals("13911112222", shareList(sw.devId).get(0).getMobile());

        // The share list reloads in onResume, so it is called by hand after the add screen closes.
        shares.onResume();
        idle();
        shares.rv.measure(0, 0);
        shares.rv.layout(0, 0, 480, 800);
        assertTrue(Screens.texts(shares.rv).contains("content=13911112222"));
        shares.rv.getChildAt(0).findViewById(R.id.delete).performClick();
        idle();
        // The delete button of the first row removes the only share from the cloud.
        assertEquals(0, shareList(sw.devId).size());
    }

    @Test
    public void timersOfAChannelAreAddedSwitchedAndDeleted() {
        Devices.signIn("13900000024");
        Devices.newHome("我的家");
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        CommonSwitchActivity panel = (CommonSwitchActivity) Devices.openPanel(Devices.startMain(), "三路开关");
        panel.findViewById(R.id.tv_timer).performClick();
        idle();
        RecyclerView channels = panel.timerDialog.findViewById(R.id.recycler_view);
        // Clicks the second channel of the switch's timer dialog, which gives the timer data point
        // "2".
        click(channels, 1);
        DeviceTimeActivity timers = next(panel);
        idle();

        timers.findViewById(R.id.btn_add).performClick();
        AddDeviceTimerActivity add = next(timers);
        // The hour picker is set to 7 and the minute picker to 30, which gives the time "07:30".
        add.np_operators.setValue(7);
        add.np_operator_value.setValue(30);
        add.tv_t.performClick();
        SelectWeekActivity week = next(add);
        // Selects week rows 1 and 5. The loop string has one character per row, so indexes 1 and 5
        // become '1': "0100010".
        click(week.rv, 1);
        click(week.rv, 5);
        week.findViewById(R.id.tv_right).performClick();
        // The week screen's result is forwarded to the add screen, as with the room screen above.
        shadowOf(add).receiveResult(new Intent(add, SelectWeekActivity.class), shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
        idle();
        add.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(add.isFinishing());
        Timer timer = timerList(sw.devId).get(0);
        assertEquals("07:30", timer.getTime());
        assertEquals("0100010", timer.getLoops());
        assertEquals("2", timer.getDpId());
        assertEquals("", timer.getRemark());

        // Adds a second timer at 8:00 with status 1 straight through the SDK, using the device id
        // as the task name, as timerList does.
        TuyaHomeSdk.getTimerInstance().addTimer(new TuyaTimerBuilder.Builder().taskName(sw.devId).devId(sw.devId)
                .deviceType(TimerDeviceTypeEnum.DEVICE).actions("{\"time\":\"8:00\",\"\":{\"2\":true}}").status(1).build(), HomeTabTest.NO_RESULT);
        timers.onResume();
        idle();
        timers.rv.measure(0, 0);
        timers.rv.layout(0, 0, 480, 800);
        // Toggles the first listed timer (07:30), turning its status to 0.
        timers.rv.getChildAt(0).findViewById(R.id.switch_compat).performClick();
        idle();
        assertEquals(0, timerList(sw.devId).get(0).getStatus());

        // Lays out again so the rows reflect the changed data before a child is read.
        timers.rv.layout(0, 0, 480, 800);
        timers.rv.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        AddDeviceTimerActivity edit = next(timers);
        // The edit screen opens with the existing minute 30. Saving 45 changes only the time, and
        // keeps the loops and data point.
        assertEquals(30, edit.np_operator_value.getValue());
        edit.np_operator_value.setValue(45);
        edit.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("07:45", timerList(sw.devId).get(0).getTime());
        assertEquals("0100010", timerList(sw.devId).get(0).getLoops());
        assertEquals("2", timerList(sw.devId).get(0).getDpId());
        // The SDK timer is listed second, as "08:00".
        assertEquals("08:00", timerList(sw.devId).get(1).getTime());
        timers.onResume();
        idle();

        // tv_all_select enters selection mode and btn_cancel leaves it; after leaving, the row's
        // switch is visible again.
        timers.findViewById(R.id.tv_all_select).performClick();
        idle();
        timers.findViewById(R.id.btn_cancel).performClick();
        idle();
        timers.rv.layout(0, 0, 480, 800);
        assertEquals(View.VISIBLE, timers.rv.getChildAt(0).findViewById(R.id.switch_compat).getVisibility());
        timers.findViewById(R.id.tv_all_select).performClick();
        idle();
        timers.rv.layout(0, 0, 480, 800);
        // In selection mode, only the first row's radio button is checked before confirming, so
        // only the 07:45 timer is deleted.
        timers.rv.getChildAt(0).findViewById(R.id.radioButton).performClick();
        timers.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("[08:00]", timerList(sw.devId).stream().map(Timer::getTime).collect(Collectors.toList()).toString());
    }

    /** Opens the switch's panel from the home tab, then its settings (the title bar's right action). */
    static CommonDeviceSetting settings(HomeFragment home, String name) {
        // Opens the device's panel, then its settings through the title bar's right action, and
        // idles so settings can load.
        Activity panel = Devices.openPanel(home, name);
        panel.findViewById(R.id.tv_title_right).performClick();
        CommonDeviceSetting settings = next(panel);
        idle();
        return settings;
    }

    /**
     * Lays out the list 1600 pixels tall, so short lists such as the seven week rows all exist as
     * children. It then clicks the row at this child index and idles so its handler runs.
     */
    static void click(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        rv.getChildAt(position).performClick();
        idle();
    }

    static List<SharedUserInfoBean> shareList(String devId) {
        // The anonymous callback can only capture effectively final locals, so the result is
        // passed out through a one-element array.
        Object[] out = new Object[1];
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                out[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        // Runs the looper so the SDK callback fills out[0] before it is read; any error fails the
        // test in the callback.
        idle();
        return (List<SharedUserInfoBean>) out[0];
    }

    static List<Timer> timerList(String devId) {
        TimerTask[] out = new TimerTask[1];
        // Passes the device id as both the task name and the device id, matching how the timers in
        // these tests are created.
        TuyaHomeSdk.getTimerInstance().getTimerList(devId, devId, TimerDeviceTypeEnum.DEVICE, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask result) {
                out[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        idle();
        // Returns the timers of the TimerTask delivered to the callback, in the order the SDK
        // gives.
        return out[0].getTimerList();
    }
}
