/*
 * Builds automations through the automation page (scene page 1) and its SceneDetailActivity,
 * moving through each picker screen one step at a time. After each step, backTo returns to the
 * detail controller. Each test then reads the result back, either from the saved SceneBean through
 * scene or from the detail screen's own condition list. Devices such as climate, lamp and waterA,
 * and the helpers seed, row and list, come from SceneTestBase.
 */
package com.dradato.star.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradato.star.R;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Automations: create one with time, device and weather conditions; browse and switch one off. */
public class AutomationTest extends SceneTestBase {

    @Test
    public void creatingAnAutomationWithATimeAndADeviceConditionSavesItMatchingAll() {
        FragmentActivity page = scenePage(1);
        click(page.findViewById(R.id.headAction));
        // The detail screen is kept as a controller so each picker's outcome can be delivered back
        // to it with backTo.
        ActivityController<SceneDetailActivity> c = open(shadowOf(page).getNextStartedActivity());
        SceneDetailActivity detail = c.get();

        // 定时: 07:30 on workdays
        click(detail.findViewById(R.id.iv_condition_add));
        click(row(detail.conditionDialog, "定时"));
        SelectTimeActivity time = next(detail);
        time.np_hour.setValue(7);
        time.np_minute.setValue(30);
        // The workday choice is what yields the loops value "0111110" checked at the end.
        click(time.findViewById(R.id.rb_workday));
        click(time.findViewById(R.id.tv_right));
        backTo(c, time);

        // 设备状态变化时: the climate sensor's temperature above 30
        click(detail.findViewById(R.id.iv_condition_add));
        click(row(detail.conditionDialog, "设备状态变化时"));
        SceneAllDeviceActivity devices = next(detail);
        idle();
        click(row(devices.rv, "温湿度传感器"));
        OperatorListActivity points = next(devices);
        idle();
        click(row(points.rv, "温度"));
        Intent ask = shadowOf(points).getNextStartedActivityForResult().intent;
        // Robolectric does not start activities for result on its own, so the value screen is
        // built from the recorded intent.
        OperatorValueActivity value = Robolectric.buildActivity(OperatorValueActivity.class, ask).setup().get();
        idle();
        // The picker position and the seek progress below together produce the comparison asserted
        // at the end.
        value.numberPicker.setValue(2);
        // 30 °C: the bar starts at the schema's minimum, -20
        value.sb_seek.setProgress(50);
        click(value.findViewById(R.id.iv_next));
        backTo(c, value);

        click(detail.findViewById(R.id.tv_condition));
        // Picks the match mode that the saved scene stores as matchType 2.
        click(detail.matchDialog.findViewById(R.id.dialog_hint_title));

        // 发送消息通知
        click(detail.findViewById(R.id.iv_task_add));
        click(row(detail.taskDialog, "发送消息通知"));
        SelectMsgActivity msg = next(detail);
        click(msg.findViewById(R.id.tv_right));
        backTo(c, msg);

        detail.et_name.setText("早上提醒");
        click(detail.findViewById(R.id.iv_add));

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        SceneBean saved = scene("早上提醒");
        assertEquals(2, saved.matchType);
        List<SceneCondition> conditions = saved.getConditions();
        // The conditions keep the order they were added in: the timer first, then the device
        // condition.
        Map timer = (Map) conditions.get(0).getExpr().get(0);
        assertEquals("07:30", timer.get("time"));
        assertEquals("0111110", timer.get("loops"));
        assertEquals(climate.devId, conditions.get(1).getEntityId());
        // The temperature condition is saved as a "$dp103" expression, with the value as an
        // Integer 30, not a string.
        assertEquals(Arrays.asList("$dp103", ">", 30), conditions.get(1).getExpr().get(0));
        assertEquals("appPushTrigger", saved.getActions().get(0).getActionExecutor());
        // The new automation must also appear in page 1's list.
        assertNotNull(row(list(page, 1), "早上提醒"));
    }

    @Test
    public void weatherConditionsNameTheHomesCity() {
        // Starts a detail screen with no page, so only the conditions built here are checked.
        ActivityController<SceneDetailActivity> c = newScene("TASK_AUTO");
        SceneDetailActivity detail = c.get();

        click(detail.findViewById(R.id.iv_condition_add));
        click(row(detail.conditionDialog, "气象变化时"));
        MeteorologicalActivity weather = next(detail);
        idle();
        click(row(weather.rv, "温度"));
        SelectRangeActivity range = next(weather);
        idle();
        // The chosen option and progress 70 together give the "> 30" expression asserted below.
        click(range.findViewById(R.id.tv_three));
        range.sb_change.setProgress(70);
        click(range.findViewById(R.id.tv_right));
        backTo(c, range);

        click(detail.findViewById(R.id.iv_condition_add));
        click(row(detail.conditionDialog, "气象变化时"));
        weather = next(detail);
        idle();
        click(row(weather.rv, "天气"));
        SelectRadioActivity radio = next(weather);
        idle();
        click(row(radio.rv, "下雨"));
        click(radio.findViewById(R.id.tv_right));
        backTo(c, radio);

        SceneCondition hot = detail.sceneBean.getConditions().get(0);
        // A weather condition takes the home's city as its entity name instead of a device.
        assertEquals("北京", hot.getEntityName());
        assertEquals(Arrays.asList("$temp", ">", 30), hot.getExpr().get(0));
        assertEquals(Arrays.asList("$condition", "==", "rainy"), detail.sceneBean.getConditions().get(1).getExpr().get(0));
        // The condition list shows each condition as readable text built from the chosen values.
        assertNotNull(row(detail.rv_contion, "温度:大于30°C"));
        assertNotNull(row(detail.rv_contion, "天气:下雨"));
    }

    @Test
    public void switchingAnAutomationOffAndOnAgainFollowsTheSwitch() {
        // Uses a device condition so the seeded scene is an automation and shows on page 1 with a
        // switch.
        SceneCondition wet = SceneCondition.createDevCondition(waterA, "1",
                com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule.newInstance("dp1", "1"));
        seed("漏水关灯", Arrays.asList(wet), dpTask(lamp, "1", false));
        FragmentActivity page = scenePage(1);

        click(row(list(page, 1), "漏水关灯").findViewById(R.id.sc));
        // Each switch tap is saved to the cloud, so the value is read from the stored scene, not
        // from the row's view.
        assertFalse(scene("漏水关灯").isEnabled());

        click(row(list(page, 1), "漏水关灯").findViewById(R.id.sc));
        assertTrue(scene("漏水关灯").isEnabled());
    }
}
