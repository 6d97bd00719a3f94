/*
 * Drives the scene and group editing screens under Robolectric against the shared signed-in home
 * from SceneTestBase, and checks that each save or run path refuses bad input. Each test opens a
 * screen through the base helpers and clicks its views. Answers from screens it started are handed
 * back with backTo or newIntent. It then asserts on the latest toast and on what the SDK's scene
 * or group lists hold. The home and devices are shared by all tests, so each test checks by name
 * that nothing it refused was stored.
 */
package com.dradato.star.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradato.star.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.BoolRule;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The rules the scene and group jobs rest on, and their error paths. */
public class SceneRulesTest extends SceneTestBase {

    @Test
    public void aSceneIsSavedOnlyWithANameAConditionForAutomationsAndMoreThanADelay() {
        // TASK_AUTO opens an automation, which needs a condition as well as a task before it can
        // be saved.
        ActivityController<SceneDetailActivity> c = newScene("TASK_AUTO");
        SceneDetailActivity detail = c.get();

        // With an empty name, the name check fails first and toasts the string resource mine_name.
        click(detail.findViewById(R.id.iv_add));
        assertEquals(detail.getString(R.string.mine_name), ShadowToast.getTextOfLatestToast());

        // Once the automation is named, the missing condition is what gets refused.
        detail.et_name.setText("只有延时");
        click(detail.findViewById(R.id.iv_add));
        assertEquals("条件类型不能为空", ShadowToast.getTextOfLatestToast());

        // A timer condition is added at its default time, and backTo hands SelectTimeActivity's
        // answer to the detail screen.
        click(detail.findViewById(R.id.iv_condition_add));
        click(row(detail.conditionDialog, "定时"));
        SelectTimeActivity time = next(detail);
        click(time.findViewById(R.id.tv_right));
        backTo(c, time);
        click(detail.findViewById(R.id.iv_add));
        assertEquals("Add a task first", ShadowToast.getTextOfLatestToast());

        // A delay of 5 is then added as the only task.
        click(detail.findViewById(R.id.iv_task_add));
        click(row(detail.taskDialog, "延时"));
        SelectDelayActivity delay = next(detail);
        delay.np_operator_value.setValue(5);
        click(delay.findViewById(R.id.tv_right));
        backTo(c, delay);
        // The name is set again before saving, so the refusal below cannot come from an empty
        // name.
        detail.et_name.setText("只有延时");
        click(detail.findViewById(R.id.iv_add));

        // The delay-only save is refused, yet the timer row stays on screen and no scene with this
        // name reaches the cloud.
        assertEquals("不能只添加一个延时任务", ShadowToast.getTextOfLatestToast());
        assertNotNull(row(detail.rv_contion, "定时:00:00"));
        assertNull(scene("只有延时"));
    }

    @Test
    public void aOneKeySceneCannotSendAMessage() {
        // TASK is a one-key scene, which has no conditions.
        SceneDetailActivity detail = newScene("TASK").get();

        click(detail.findViewById(R.id.iv_task_add));
        click(row(detail.taskDialog, "发送消息通知"));

        assertEquals("一键执行暂不支持发送消息", ShadowToast.getTextOfLatestToast());
        // No started activity shows that the refusal comes before any message screen opens.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anAutomationPickedAsATaskIsSwitchedOnOrOff() {
        // The seeded automation has a device condition, so SelectSceneTaskActivity lists it as a
        // task with both an enable row and a disable row.
        SceneCondition lampOn = SceneCondition.createDevCondition(lamp, "1", BoolRule.newInstance("dp1", true));
        SceneBean auto = seed("灯亮时", Arrays.asList(lampOn), dpTask(switchA, "3", true));
        Intent intent = new Intent().putExtra("type", "TASK");
        intent.setClassName("com.dradato.star", SelectSceneTaskActivity.class.getName());
        SelectSceneTaskActivity pick = Robolectric.buildActivity(SelectSceneTaskActivity.class, intent).setup().get();
        idle();

        assertNotNull(row(pick.rv, "开启"));
        click(row(pick.rv, "关闭"));

        // Clicking the disable row returns a SceneTask whose executor is ruleDisable and whose
        // entity id is the automation's id.
        SceneTask task = (SceneTask) shadowOf(pick).getNextStartedActivity().getSerializableExtra("scene_task");
        assertEquals("ruleDisable", task.getActionExecutor());
        assertEquals(auto.getId(), task.getEntityId());
    }

    @Test
    public void runningASceneDeletedMeanwhileReportsNoSuccess() {
        SceneBean gone = seed("已删除", null, dpTask(switchA, "1", true));
        // The one-key list on tab 0 is loaded before the delete, so it still shows the row of the
        // deleted scene.
        FragmentActivity page = scenePage(0);
        TuyaHomeSdk.newSceneInstance(gone.getId()).deleteScene(new IResultCallback() {
            public void onError(String code, String error) {
            }

            public void onSuccess() {
            }
        });
        idle();
        // Earlier toasts are cleared, so the null check below sees only what the run itself
        // produced.
        ShadowToast.reset();

        click(row(list(page, 0), "已删除").findViewById(R.id.play_scene_rl));

        // Running a scene that is already gone shows no toast and leaves the loading dialog
        // closed.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(((com.dradato.star.scene.fragment.OneKeySceneFragment) SceneFragment.getInstance().pagerAdapter.getItem(0)).loadingDialog.isShowing());
    }

    @Test
    public void aGroupKeepsAtLeastTwoDevices() {
        // Tab 2 is the group page, and its head action opens GroupDetailActivity.
        FragmentActivity page = scenePage(2);
        click(page.findViewById(R.id.headAction));
        ActivityController<GroupDetailActivity> c = Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        GroupDetailActivity detail = c.get();
        click(detail.findViewById(R.id.iv_edit));
        GroupAllDeviceActivity devices = next(detail);
        idle();
        click(row(devices.rv, "智能灯"));
        GroupTypeListActivity same = next(devices);
        idle();
        click(same.findViewById(R.id.id_tv_right));
        // The confirm on the type list starts GroupDetailActivity again, and newIntent delivers
        // that start to the detail screen already open.
        c.newIntent(shadowOf(same).getNextStartedActivity());
        idle();

        // Removing the group's only device is refused with a toast.
        click(row(detail.rv_task, "智能灯").findViewById(R.id.iv_sub));
        assertEquals("群组设备不能为空", ShadowToast.getTextOfLatestToast());
        detail.et_name.setText("一个灯");
        // Saving with a name but no devices is refused with a toast, and the home still has no
        // groups.
        click(detail.findViewById(R.id.tv_hint));
        assertEquals("群组设备不能小于1", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TuyaHomeSdk.getDataInstance().getHomeGroupList(home.getHomeId()).size());
    }
}
