/*
 * Creates, controls, renames and deletes device groups from the group page (scene page 2), and
 * checks the result in the cloud SDK's home data. create drives the picker flow for two devices of
 * the same product and returns the saved GroupBean. The tests then use that GroupBean's id to
 * follow the group through the switch panel, the rename and the delete.
 */
package com.dradato.star.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.dradato.star.R;
import com.dradato.star.device.activity.CommonSwitchActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Groups: create (Wi-Fi, Zigbee), control, rename, delete. */
public class GroupTest extends SceneTestBase {

    /** From the group tab: + → pick a device → tick another of its product → name → save. */
    static GroupBean create(FragmentActivity page, DeviceBean first, DeviceBean second, String name) {
        click(page.findViewById(R.id.headAction));
        // The detail screen is kept as a controller so the device picker's final intent can be
        // delivered to it as a new intent.
        ActivityController<GroupDetailActivity> c = Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        GroupDetailActivity detail = c.get();
        click(detail.findViewById(R.id.iv_edit));
        GroupAllDeviceActivity devices = next(detail);
        idle();
        click(row(devices.rv, first.name));
        GroupTypeListActivity same = next(devices);
        idle();
        // Ticks the second device's checkbox; the first device was already chosen on the previous
        // screen.
        click(row(same.rv, second.name).findViewById(R.id.checkbox));
        click(same.findViewById(R.id.id_tv_right));
        // The selection screen's started intent is handed back to detail through newIntent, which
        // is how the picked devices reach it.
        c.newIntent(shadowOf(same).getNextStartedActivity());
        idle();
        detail.et_name.setText(name);
        // Saves the group; a successful save closes the detail screen.
        click(detail.findViewById(R.id.tv_hint));
        assertTrue(detail.isFinishing());
        // Finds the saved group by name in the home's groups; the first match is returned, or null
        // if the save did not reach the cloud.
        for (GroupBean g : TuyaHomeSdk.getDataInstance().getHomeGroupList(home.getHomeId())) {
            if (name.equals(g.getName())) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void creatingAWifiGroupListsItAndItsSwitchPanelControlsIt() {
        FragmentActivity page = scenePage(2);

        GroupBean group = create(page, switchA, switchB, "两个开关");

        // The group keeps its devices in the order they were picked.
        assertEquals(Arrays.asList(switchA.devId, switchB.devId), group.getDevIds());
        click(row(list(page, 2), "两个开关").findViewById(R.id.rl_on));
        CommonSwitchActivity panel = next(page);
        // The panel is told which group to control through the "groupId" extra.
        assertEquals(group.getId(), panel.getIntent().getLongExtra("groupId", 0));
        idle();
        click(panel.findViewById(R.id.ll_on));
        // One tap on the panel must set dp "3" to true on every member device.
        for (DeviceBean d : Arrays.asList(switchA, switchB)) {
            assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean(d.devId).getDps().get("3"));
        }
    }

    @Test
    public void creatingAZigbeeGroupPutsTheSubDevicesInIt() {
        FragmentActivity page = scenePage(2);

        GroupBean group = create(page, waterA, waterB, "水浸组");

        // For sub-devices, the group's mesh id is the gateway's device id.
        assertEquals(gateway.devId, group.getMeshId());
        assertEquals(Arrays.asList(waterA.devId, waterB.devId), group.getDevIds());
        assertNotNull(row(list(page, 2), "水浸组"));
    }

    @Test
    public void aGroupCanBeRenamedAndDeleted() {
        FragmentActivity page = scenePage(2);
        GroupBean group = create(page, switchA, switchB, "旧名");

        click(row(list(page, 2), "旧名").findViewById(R.id.edit));
        GroupDetailActivity detail = next(page);
        detail.et_name.setText("新名");
        click(detail.findViewById(R.id.tv_hint));
        // Renaming through the same detail screen updates the stored group under its unchanged id.
        assertEquals("新名", TuyaHomeSdk.getDataInstance().getGroupBean(group.getId()).getName());

        click(row(list(page, 2), "新名").findViewById(R.id.edit));
        detail = next(page);
        click(detail.findViewById(R.id.btn_del));
        // After deletion, the group is gone both from the cloud data and from the page's list.
        assertNull(TuyaHomeSdk.getDataInstance().getGroupBean(group.getId()));
        assertNull(row(list(page, 2), "新名"));
    }
}
