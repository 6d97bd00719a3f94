/*
 * Opens seeded scenes from the scene page into SceneDetailActivity, changes or deletes them, and
 * checks the cloud's saved copy through scene. Editing goes through the automation list (page 1),
 * and deleting through the one-key list (page 0).
 */
package com.dradato.star.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.dradato.star.R;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.BoolRule;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Editing and deleting scenes and automations. */
public class EditSceneTest extends SceneTestBase {

    @Test
    public void editingAnAutomationRenamesItAndDropsARemovedTask() {
        SceneCondition lampOn = SceneCondition.createDevCondition(lamp, "1", BoolRule.newInstance("dp1", true));
        // The display text is set by hand because the condition list shows it.
        lampOn.setExprDisplay("开关=开启");
        // The seeded automation matches all conditions (type 2) and has two tasks, so removing one
        // leaves exactly one.
        seed("开灯联动", 2, Arrays.asList(lampOn), dpTask(switchA, "1", true), dpTask(switchB, "1", true));
        FragmentActivity page = scenePage(1);
        click(row(list(page, 1), "开灯联动").findViewById(R.id.item));
        SceneDetailActivity detail = open(shadowOf(page).getNextStartedActivity()).get();
        assertEquals("开灯联动", detail.et_name.getText().toString());
        // The detail screen shows the seeded match mode before anything is changed.
        assertEquals("当满足所有条件时", detail.tv_condition.getText().toString());

        click(detail.findViewById(R.id.tv_condition));
        // Switches the match mode, which the saved scene then stores as type 1.
        click(detail.matchDialog.findViewById(R.id.dialog_hint_message));

        // Removes the task row for the first switch, so switchB's task is the only one left after
        // saving.
        click(row(detail.rv_task, "三路开关").findViewById(R.id.ll_delete));
        detail.et_name.setText("灯亮开关");
        click(detail.findViewById(R.id.iv_add));

        // Saving an existing scene shows a different toast from adding a new one.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Looked up by the new name, so a save that kept the old name would give null here.
        SceneBean saved = scene("灯亮开关");
        assertEquals(1, saved.getActions().size());
        assertEquals(switchB.devId, saved.getActions().get(0).getEntityId());
        assertEquals(lamp.devId, saved.getConditions().get(0).getEntityId());
        assertEquals(1, saved.getMatchType());
    }

    @Test
    public void deletingAOneKeySceneRemovesIt() {
        seed("临时", null, dpTask(switchA, "1", false));
        FragmentActivity page = scenePage(0);
        // The edit icon on a one-key row opens the same detail screen used for editing
        // automations.
        click(row(list(page, 0), "临时").findViewById(R.id.ivEdit));
        SceneDetailActivity detail = open(shadowOf(page).getNextStartedActivity()).get();

        click(detail.findViewById(R.id.btn_del));

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deletion, no scene with that name remains in the cloud's scene list.
        assertNull(scene("临时"));
    }
}
