/*
 * Drives the home tab of MainActivity under Robolectric: each test signs in with its own phone
 * number, builds a home with Devices.newHome, pairs devices by product id, starts the main screen
 * and then checks views, toasts, started intents and the data points that Devices.cloud reads
 * back. Each action is followed by idle() before its result is asserted, since the SDK answers
 * through callbacks. The @After step removes the home's devices and closes the main screen, so a
 * later test can pair the same products again.
 */
package com.dradato.star.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.device.activity.CommonSwitchActivity;
import com.dradato.star.family.FamilyDetailActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home tab (HomeFragment): weather, pinned scenes, device pages, the ⋯ menu, quick switching. */
public class HomeTabTest extends AppTest {

    /**
     * Runs after each test, pass or fail. Devices.tearDown can run twice:
     * listsDevicesByRoomAndRefreshes already calls it, which leaves main null, so this second call
     * only repeats the device removal.
     */
    @After
    public void tearDown() {
        Devices.tearDown();
    }

    @Test
    public void showsTheWeatherAndPlaceOfTheCurrentHome() {
        Devices.signIn("13900000001");
        Devices.newHome("我的家", "客厅");
        HomeFragment home = Devices.startMain();

        // newHome creates every home with the geo name 杭州, so the location label must show exactly
        // that.
        assertEquals("杭州", home.tv_loc.getText().toString());
        // The pattern accepts 晴, a space, any whole number and °C, so the test holds for any
        // temperature value.
        assertTrue(home.tv_wet.getText().toString(), home.tv_wet.getText().toString().matches("晴 \\d+°C"));
        assertTrue(home.tv_temp.getText().toString().endsWith("温度"));
    }

    @Test
    public void tappingAPinnedSceneRunsIt() {
        Devices.signIn("13900000002");
        HomeBean house = Devices.newHome("我的家");
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        Map<String, Object> on = new HashMap<>();
        on.put("1", true);
        SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(sw.devId, on);
        // Both scenes carry the same task, but only the first is created with the pinned flag set,
        // which is why the tab's adapter must hold exactly one item.
        scene(house.getHomeId(), "回家", true, task);
        scene(house.getHomeId(), "离家", false, task);
        HomeFragment home = Devices.startMain();

        assertEquals(1, home.rv_tab.getAdapter().getItemCount());
        // Measuring and laying out at a fixed 480 px width makes the RecyclerView create child
        // views, so the width check below means the chip takes less than half the row.
        home.rv_tab.measure(0, 0);
        home.rv_tab.layout(0, 0, 480, 200);
        assertEquals("[title=回家]", Screens.texts(home.rv_tab).toString());
        assertTrue(home.rv_tab.getChildAt(0).getWidth() < 240);
        home.rv_tab.getChildAt(0).performClick();
        idle();

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The scene's task sets data point "1" to true, so running it must leave true in the
        // cloud's copy of the switch.
        assertEquals(true, Devices.cloud(sw.devId).dps.get("1"));
    }

    @Test
    public void listsDevicesByRoomAndRefreshes() {
        Devices.signIn("13900000003");
        HomeBean house = Devices.newHome("我的家", "客厅", "卧室");
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        // Puts the switch into the first room (客厅); NO_RESULT fails the test if the call reports
        // an error.
        TuyaHomeSdk.newRoomInstance(house.getRooms().get(0).getRoomId()).addDevice(sw.devId, NO_RESULT);
        HomeFragment home = Devices.startMain();

        // The pager has three fixed pages (0 all devices, 1 BLE, 2 voice) and one per room, so two
        // rooms give 3 + 2 = 5 pages, and the first room sits at index 3.
        assertEquals(5, home.viewPager.getAdapter().getCount());
        assertEquals("客厅", home.viewPager.getAdapter().getPageTitle(3));
        // Devices.row throws an AssertionError when no row has this name, so these two calls are
        // themselves the checks.
        Devices.row(Devices.page(home, 0), "三路开关");
        Devices.row(Devices.page(home, 3), "三路开关");
        AllDeviceFragment bedroom = Devices.page(home, 4);
        assertTrue(Screens.texts(bedroom.rv).contains("tv_tip=暂无设备"));

        // The light is paired and put into the second room after the main screen started, so the
        // bedroom page only shows it once the refresh below has run.
        DeviceBean light = Devices.pairProduct("wifi", "xc0819fn");
        TuyaHomeSdk.newRoomInstance(house.getRooms().get(1).getRoomId()).addDevice(light.devId, NO_RESULT);
        idle();
        // Counts the listeners the home has registered before the refresh; the check after it
        // fails if a refresh registers another one each time.
        int listening = homeListeners(house).size();
        home.onRefresh(home.refreshLayout);
        idle();
        Devices.row(bedroom, "智能灯");
        assertEquals(listening, homeListeners(house).size());

        // the room is removed elsewhere, while its page still shows
        TuyaHomeSdk.newHomeInstance(house.getHomeId()).removeRoom(house.getRooms().get(1).getRoomId(), NO_RESULT);
        idle();
        // Refreshing after the room is gone must leave the already shown bedroom page with its
        // empty tip rather than the light.
        home.onRefresh(home.refreshLayout);
        idle();
        assertTrue(Screens.texts(bedroom.rv).contains("tv_tip=暂无设备"));
        // Closing the main screen must unregister every listener the home tab put on this home, so
        // the count drops to 0.
        Devices.tearDown();
        assertEquals(0, homeListeners(house).size());
    }

    /**
     * Reads the private static map homeListeners of TuyaCloud, keyed by home id; a home with no
     * entry gives an empty list, so it counts as 0.
     */
    static List<?> homeListeners(HomeBean house) {
        Map<Long, List<?>> all = ReflectionHelpers.getStaticField(TuyaCloud.class, "homeListeners");
        return all.getOrDefault(house.getHomeId(), Collections.emptyList());
    }

    @Test
    public void theMoreMenuSwitchesTheLayoutAndOpensItsScreens() {
        Devices.signIn("13900000004");
        HomeBean house = Devices.newHome("我的家");
        Devices.pairProduct("wifi", "ymcdbl3u");
        HomeFragment home = Devices.startMain();
        AllDeviceFragment all = Devices.page(home, 0);

        // nextIntent takes the oldest started intent not yet read, so each check here consumes one
        // intent, in the order the taps started them.
        home.getView().findViewById(R.id.iv_scan).performClick();
        assertEquals(DeviceClassifyListActivity.class.getName(), nextIntent(home).getComponent().getClassName());

        // The first tap on tv_list_type switches pages 0 to 2 to grids; page 0 also swaps to its
        // gridAdapter.
        menu(home, R.id.tv_list_type);
        assertTrue(all.rv.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(all.rv.getAdapter() == all.gridAdapter);
        assertTrue(list(home, 1).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list(home, 2).getLayoutManager() instanceof GridLayoutManager);
        // In the grid layout, tapping a title must still open the switch's panel.
        Devices.row(all, "三路开关").findViewById(R.id.tvTitle).performClick();
        assertEquals(CommonSwitchActivity.class.getName(), nextIntent(home).getComponent().getClassName());

        menu(home, R.id.tv_update);
        assertEquals(DeviceManagerActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        menu(home, R.id.tv_semiautomatic_switch);
        Intent family = nextIntent(home);
        assertEquals(FamilyDetailActivity.class.getName(), family.getComponent().getClassName());
        // The default 0 of getLongExtra would fail here, so the intent must carry home_id equal to
        // the current home's id.
        assertEquals(house.getHomeId(), family.getLongExtra("home_id", 0));

        // A second tap on the same entry switches pages 0 to 2 back away from the grid.
        menu(home, R.id.tv_list_type);
        for (int tab = 0; tab <= 2; tab++) {
            assertFalse(list(home, tab).getLayoutManager() instanceof GridLayoutManager);
        }
    }

    @Test
    public void theQuickButtonSwitchesEveryChannel() {
        Devices.signIn("13900000005");
        Devices.newHome("我的家");
        DeviceBean sw = Devices.pairProduct("wifi", "ymcdbl3u");
        HomeFragment home = Devices.startMain();
        AllDeviceFragment all = Devices.page(home, 0);

        // One quick tap must set all three channels on at once; the second tap below turns all
        // three off again.
        Devices.row(all, "三路开关").findViewById(R.id.iv_quick).performClick();
        idle();
        assertEquals("{1=true, 2=true, 3=true}", Devices.cloud(sw.devId).dps.toString());

        Devices.row(all, "三路开关").findViewById(R.id.iv_quick).performClick();
        idle();
        assertEquals("{1=false, 2=false, 3=false}", Devices.cloud(sw.devId).dps.toString());
    }

    /**
     * Shared callback for calls whose success carries nothing: an error fails the test, success is
     * ignored.
     */
    static final IResultCallback NO_RESULT = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            throw new AssertionError(error);
        }

        @Override
        public void onSuccess() {
        }
    };

    /**
     * Creates a scene in this home with one task; the empty string, null and 1 are passed through
     * unchanged. An error fails the test, and idle() lets the call finish before the next step.
     */
    static void scene(long homeId, String name, boolean pinned, SceneTask task) {
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, name, pinned, "", null, Collections.singletonList(task), 1, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        idle();
    }

    /** Opens the ⋯ menu and taps one of its entries. */
    static void menu(HomeFragment home, int entry) {
        idle();
        home.getView().findViewById(R.id.iv_more).performClick();
        idle();
        // popupMenu is the fragment's popup window; the entry id is looked up in its content view,
        // so an entry that is not in that layout ends in a NullPointerException.
        home.popupMenu.getContentView().findViewById(entry).performClick();
        idle();
    }

    /** The device list of a page of the home tab: 0 all devices, 1 BLE, 2 voice. */
    static RecyclerView list(HomeFragment home, int tab) {
        // The tag "android:switcher:<pager id>:<index>" is the one FragmentPagerAdapter gives its
        // pages; unlike Devices.page this does not move the pager, so a page not yet created gives
        // null and the call throws.
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + home.viewPager.getId() + ":" + tab)
                .getView().findViewById(R.id.rv);
    }

    static Intent nextIntent(HomeFragment home) {
        // getNextStartedActivity returns null once no unread started intent is left.
        return shadowOf(home.requireActivity()).getNextStartedActivity();
    }
}
