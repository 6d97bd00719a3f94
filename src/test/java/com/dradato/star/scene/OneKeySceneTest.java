/*
 * Checks one-key scenes on the scene page (page 0) by running a seeded scene and by building a new
 * one through SceneDetailActivity and its pickers. The tests then read the saved SceneBean and the
 * list on page 0. Seeding with null conditions makes a one-key scene, while seeding with
 * conditions makes an automation, which page 0 must not show.
 */
package com.dradato.star.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradato.star.R;
import com.dradato.star.ui.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** One-key scenes: browse and run one, create one. */
public class OneKeySceneTest extends SceneTestBase {

    @Test
    public void runningAOneKeySceneSetsItsDevices() {
        seed("回家", null, dpTask(switchA, "2", true));
        SceneCondition wet = SceneCondition.createDevCondition(waterA, "1", EnumRule.newInstance("dp1", "1"));
        seed("潮湿净化", Arrays.asList(wet), dpTask(switchA, "3", true));
        FragmentActivity page = scenePage(0);
        // This scene has a condition, so it is an automation and is left out of the one-key list.
        assertNull(row(list(page, 0), "潮湿净化"));

        // Running the scene sends its task, which sets dp "2" of switchA to true in the cloud
        // data.
        click(row(list(page, 0), "回家").findViewById(R.id.play_scene_rl));

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean(switchA.devId).getDps().get("2"));
    }

    @Test
    public void creatingAOneKeySceneWithADeviceAndASceneTaskSavesItAndListsIt() {
        // This scene is seeded so it can be picked as a "run a scene" task; its id is compared
        // with the saved action later.
        SceneBean away = seed("离家", null, dpTask(switchA, "3", false));
        FragmentActivity page = scenePage(0);
        click(page.findViewById(R.id.headAction));
        ActivityController<SceneDetailActivity> c = open(shadowOf(page).getNextStartedActivity());
        SceneDetailActivity detail = c.get();

        // 操作设备: the lamp's switch, off
        click(detail.findViewById(R.id.iv_task_add));
        click(row(detail.taskDialog, "操作设备"));
        SceneAllDeviceActivity devices = next(detail);
        idle();
        click(row(devices.rv, "智能灯"));
        OperatorListActivity functions = next(devices);
        idle();
        click(row(functions.rv, "开关"));
        Intent ask = shadowOf(functions).getNextStartedActivityForResult().intent;
        // The value screen is built from the recorded intent because Robolectric starts no
        // activity for result on its own.
        OperatorValueActivity value = Robolectric.buildActivity(OperatorValueActivity.class, ask).setup().get();
        idle();
        click(row(value.rv_operator, "关闭"));
        click(value.findViewById(R.id.iv_next));
        // The value screen's result is handed back by hand so the function list receives the
        // chosen "off" value.
        shadowOf(functions).receiveResult(ask, shadowOf(value).getResultCode(), shadowOf(value).getResultIntent());
        click(functions.findViewById(R.id.id_tv_right));
        backTo(c, functions);

        // 选择智能: run the scene 离家
        click(detail.findViewById(R.id.iv_task_add));
        click(row(detail.taskDialog, "选择智能"));
        SelectSceneTaskActivity pick = next(detail);
        idle();
        click(row(pick.rv, "离家"));
        backTo(c, pick);

        // This toggle is what makes the saved scene sticky on top, as asserted below.
        click(detail.findViewById(R.id.iv_switch));
        click(detail.findViewById(R.id.rl_color));
        // Picks the first colour in the dialog.
        click(rowAt(detail.colorDialog, 0));
        detail.et_name.setText("晚安");
        tap(detail, "保存");

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Saving brings MainActivity to the front and moves it to pager item 1; it is the same
        // instance that hosted the scene page.
        MainActivity main = next(detail);
        assertSame(page, main);
        assertEquals(1, main.viewPager.getCurrentItem());
        SceneBean saved = scene("晚安");
        assertTrue(saved.isStickyOnTop());
        // Actions keep the order they were added in: the device task first, then the scene task.
        SceneTask off = saved.getActions().get(0);
        assertEquals("dpIssue", off.getActionExecutor());
        assertEquals(lamp.devId, off.getEntityId());
        // The lamp's dp "1" is saved as Boolean false, matching the "off" choice.
        assertEquals(false, off.getExecutorProperty().get("1"));
        SceneTask run = saved.getActions().get(1);
        assertEquals("ruleTrigger", run.getActionExecutor());
        assertEquals(away.getId(), run.getEntityId());
        assertNotNull(row(list(main, 0), "晚安"));
    }
}
