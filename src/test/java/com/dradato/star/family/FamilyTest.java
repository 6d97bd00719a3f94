/*
 * Tests the home, room and member screens end to end. Each test registers and signs in at both the
 * app's own backend and the device SDK, most then create homes in the SDK, and the test reaches
 * the screen under test by starting the app from its splash screen and tapping through the main
 * screen. Results are read back from the SDK with cloudHome and members and from what the screens
 * show. The step helpers reset singletons (HomeManager, the tab fragments, AppSettings) before
 * each start so that state from an earlier test does not carry over, and click asserts the view
 * exists and idles after each tap.
 */
package com.dradato.star.family;

import static com.dradato.star.Screens.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.remote.AppSettings;
import app.family.HomeManager;
import app.family.HomeStorage;

import com.alibaba.fastjson.JSON;
import com.dradato.star.AppTest;
import com.dradato.star.R;
import com.dradato.star.Screens;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.device.HomeFragment;
import com.dradato.star.login.entity.UserEntity;
import com.dradato.star.mine.PersonalCenterFragment;
import com.dradato.star.scene.SceneFragment;
import com.dradato.star.ui.MainActivity;
import com.dradato.star.ui.SplashActivity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;

/** Homes, family and rooms: each job from the signed-in app's main screen. */
public class FamilyTest extends AppTest {

    // ---- the jobs ----

    @Test
    public void pickingAHomeInThePopupMakesItCurrentAndItsManageButtonOpensTheList() {
        // signIn leaves the account with no home, so the two homes made next are its only ones.
        signIn("13700000001");
        home("海边的家", "三亚");
        HomeBean second = home("山里的家", "黄山");
        MainActivity main = startMain();
        // Page 1 of the main pager is the scene tab, whose family switcher shows the home made
        // first before any choice.
        main.viewPager.setCurrentItem(1, false);
        idle();
        TextView name = SceneFragment.getInstance().switchFamilyText.nameText;
        assertEquals("海边的家", name.getText().toString());

        PopupWindow popup = openPopup(main);
        // Picking the second home in the popup must update HomeManager, the home saved by
        // HomeStorage, the switcher's label and the home tab's location, which is the geo name 黄山.
        click(row((RecyclerView) popup.getContentView().findViewById(R.id.familySelectListView), "山里的家"));

        assertEquals(second.getHomeId(), HomeManager.getInstance().getCurrentHomeId());
        assertEquals(second.getHomeId(), new HomeStorage().loadHome().getHomeId());
        assertEquals("山里的家", name.getText().toString());
        assertEquals("黄山", HomeFragment.getInstance().tv_loc.getText().toString());

        // The manage button opens the home list, which must also show the home not chosen.
        click(openPopup(main).getContentView().findViewById(R.id.familyManageButton));
        assertTrue(Screens.describe(next(main)).contains("海边的家"));
    }

    @Test
    public void theHomeListFromMineOpensTheTappedHomesDetail() {
        signIn("13700000002");
        home("老家", "成都", "客厅", "书房");
        FamilyDetailActivity detail = openDetail("老家");
        assertEquals("老家", detail.et_name.getText().toString());
        assertNotNull(row(detail.rv, "书房"));
        // The signed-in account appears in the member list under its phone number.
        assertNotNull(row(detail.family_member_rv, "13700000002"));
    }

    @Test
    public void aNewHomeGetsTheCheckedRoomsAnOtherRoomAndTheLocation() {
        signIn("13700000003");
        // Sets the city the add screen's location lookup is expected to report; the geo name
        // checked below must end with it.
        System.setProperty("star.location.city", "杭州市");
        FamilyManagerActivity list = openList();
        click(list.findViewById(R.id.add));
        FamilyAddActivity add = next(list);
        allowAtPrompt(add);
        assertTrue(add.tv_geo_name.getText().toString().endsWith("杭州市"));
        // Five preset rooms are offered; deleting Study leaves four, and the typed 衣帽间 makes the
        // five names asserted below.
        assertEquals(5, add.roomAdapter.getData().size());
        click(row(add.rv, "Study").findViewById(R.id.btn_del));
        click(footer(add.rv, "添加其他房间"));
        type(ShadowDialog.getLatestDialog(), "衣帽间");
        add.et_name.setText("新家");
        click(add.findViewById(R.id.btn_save));

        HomeBean made = cloudHome("新家");
        assertEquals("[Living room, Bedroom, Kitchen, Dining room, 衣帽间]", names(made));
        // If star.location.lat is unset, the expected latitude falls back to 39.9042; the
        // comparison allows 1e-6 of difference.
        assertEquals(Double.parseDouble(System.getProperty("star.location.lat", "39.9042")), made.getLat(), 1e-6);
        // The new home becomes current, the add screen finishes, and the list it came from shows
        // the new home.
        assertEquals(made.getHomeId(), HomeManager.getInstance().getCurrentHomeId());
        assertTrue(add.isFinishing());
        assertTrue(Screens.describe(list).contains("新家"));
    }

    @Test
    public void editingAHomeSavesItsNameAndLocation() {
        signIn("13700000004");
        // The home starts with an empty geo name, so the saved one can only come from tapping
        // tv_location.
        home("旧名字", "");
        System.setProperty("star.location.city", "苏州市");
        // With the location permission granted beforehand, tapping tv_location gets the location
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FamilyDetailActivity detail = openDetail("旧名字");
        detail.et_name.setText("新名字");
        click(detail.findViewById(R.id.tv_location));
        click(detail.findViewById(R.id.btn_save));

        HomeBean saved = cloudHome("新名字");
        assertTrue(saved.getGeoName().endsWith("苏州市"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deletingAHomeReloadsTheListAndMakesTheFirstHomeCurrent() {
        signIn("13700000005");
        HomeBean kept = home("留下的家", "");
        HomeBean gone = home("要删的家", "");
        // Making the home to be deleted current means the deletion has to move the current home to
        // the one that remains.
        HomeManager.getInstance().setCurrentHome(gone);
        FamilyManagerActivity list = openList();
        click(row(list.rv, "要删的家"));
        FamilyDetailActivity detail = next(list);
        idle();
        click(detail.findViewById(R.id.btn_family_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_confirm_button));

        // cloudHome gives null once no home has this name.
        assertEquals(null, cloudHome("要删的家"));
        assertTrue(detail.isFinishing());
        assertEquals(kept.getHomeId(), HomeManager.getInstance().getCurrentHomeId());
        assertEquals("[text_view=留下的家]", Screens.texts(list.rv).toString());
    }

    @Test
    public void aRoomAddedInTheDetailIsSavedAndShown() {
        signIn("13700000006");
        home("加房间的家", "", "客厅");
        FamilyDetailActivity detail = openDetail("加房间的家");
        click(footer(detail.rv, "添加其他房间"));
        type(ShadowDialog.getLatestDialog(), "阳台");

        assertEquals("[客厅, 阳台]", names(cloudHome("加房间的家")));
        assertNotNull(row(detail.rv, "阳台"));
    }

    @Test
    public void aRoomRemovedInTheDetailLeavesTheHome() {
        signIn("13700000007");
        home("删房间的家", "", "客厅", "厨房");
        FamilyDetailActivity detail = openDetail("删房间的家");
        // A tap on the row's delete button removes the room with no confirm dialog in between.
        click(row(detail.rv, "厨房").findViewById(R.id.btn_del));

        assertEquals("[客厅]", names(cloudHome("删房间的家")));
        // Screens.row, unlike Devices.row, gives null for a missing row, so this checks that the
        // room's row is gone.
        assertEquals(null, row(detail.rv, "厨房"));
    }

    @Test
    public void anInvitedMemberJoinsWithTheChosenRole() {
        signIn("13700000008");
        HomeBean home = home("邀请的家", "");
        FamilyDetailActivity detail = openDetail("邀请的家");
        click(footer(detail.family_member_rv, "添加成员"));
        // Choosing the member role before typing the account makes the invitee join as a
        // non-admin.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_member).performClick();
        type(ShadowDialog.getLatestDialog(), "13700000088");

        // The signed-in creator comes first in the member list, so the invitee is at index 1.
        MemberBean added = members(home).get(1);
        assertEquals("13700000088", added.getAccount());
        assertTrue(!added.isAdmin());
        assertNotNull(row(detail.family_member_rv, "13700000088"));
    }

    @Test
    public void aRemovedMemberLeavesTheHome() {
        signIn("13700000009");
        HomeBean home = home("成员的家", "");
        FamilyDetailActivity detail = openDetail("成员的家");
        click(footer(detail.family_member_rv, "添加成员"));
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_member).performClick();
        type(ShadowDialog.getLatestDialog(), "13700000099");
        click(row(detail.family_member_rv, "13700000099").findViewById(R.id.btn_del));

        assertEquals(1, members(home).size());
        assertEquals(null, row(detail.family_member_rv, "13700000099"));
    }

    // ---- rules and error paths ----

    @Test
    public void aHomeNeedsANameAMemberARoleAndASavedHomeALocation() {
        signIn("13700000010");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FamilyManagerActivity list = openList();
        click(list.findViewById(R.id.add));
        FamilyAddActivity add = next(list);
        // Saving with an empty name must show the empty_name toast and keep the add screen open.
        click(add.findViewById(R.id.btn_save));
        assertEquals(add.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());

        home("无角色的家", "");
        FamilyDetailActivity detail = openDetail("无角色的家");
        click(footer(detail.family_member_rv, "添加成员"));
        // No role was chosen, so confirming must refuse with a toast and leave the member count at
        // 1.
        type(ShadowDialog.getLatestDialog(), "13700000077");
        assertEquals("请选择成员角色", ShadowToast.getTextOfLatestToast());
        assertEquals(1, members(cloudHome("无角色的家")).size());
        // The home was made with an empty geo name and tv_location is not tapped, so saving must
        // refuse with a toast and keep the screen open.
        click(detail.findViewById(R.id.btn_save));
        assertEquals("位置信息不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void theLastAdminStaysInTheHome() {
        signIn("13700000011");
        HomeBean home = home("一个人的家", "");
        FamilyDetailActivity detail = openDetail("一个人的家");
        // Trying to remove the only admin, who is the signed-in user, must leave both the cloud's
        // member list and the row unchanged.
        click(row(detail.family_member_rv, "13700000011").findViewById(R.id.btn_del));

        assertEquals(1, members(home).size());
        assertNotNull(row(detail.family_member_rv, "13700000011"));
    }

    // ---- steps ----

    /** Registers at the own backend and signs in to both as the login screen does (no home yet). */
    static void signIn(String phone) {
        // Requests a check code of type "2", registers with the code BackendServer last issued for
        // this phone, then logs in; the login reply's data becomes the saved UserEntity.
        backend("checkCode/getCheckCode", "phone", phone, "type", "2");
        backend("user/register", "phone", phone, "checkCode", BackendServer.lastCheckCode(phone, "2"), "password", "pw123456");
        UserEntity entity = JSON.parseObject(backend("user/loginByPhone", "phone", phone, "password", "pw123456")).getObject("data", UserEntity.class);
        SmarttyAPP.saveUser(entity);
        List<String> error = new ArrayList<>();
        // The SDK login uses the tuyaSecret from the backend's reply as its password, not the
        // backend password.
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", phone, entity.user.tuyaSecret, new ILoginCallback() {
            public void onSuccess(User user) {
            }

            public void onError(String code, String message) {
                // Errors are collected rather than thrown, so the assertion below reports the
                // codes.
                error.add(code);
            }
        });
        idle();
        assertEquals("[]", error.toString());
        // the home manager is a singleton: each test is a new process for it
        HomeManager.mInstance = null;
    }

    /** A home made beforehand in the Tuya stand-in. */
    static HomeBean home(String name, String geoName, String... rooms) {
        // A one-element array lets the callback hand back the new home; it stays null if onSuccess
        // has not run when idle() returns.
        HomeBean[] made = new HomeBean[1];
        // All homes made here get the same coordinates; only the name, geo name and rooms differ.
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, 109.5, 18.2, geoName, Arrays.asList(rooms), new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) {
                made[0] = bean;
            }

            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        return made[0];
    }

    /** The app's start for a signed-in user: splash → main. */
    static MainActivity startMain() {
        // the tabs' fragments are singletons: each main screen gets new ones, as in a new process
        SceneFragment.instant = null;
        HomeFragment.instance = null;
        PersonalCenterFragment.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        // a returning user: the privacy terms were accepted before, so the splash routes after 1 s
        app.getSharedPreferences("app_settings", Application.MODE_PRIVATE).edit().putBoolean("privacy_agreement", true).commit();
        // Clearing AppSettings.instance makes the app read the privacy flag just committed instead
        // of a value kept from an earlier test.
        AppSettings.instance = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by the splash's one-second delay so that next(splash) finds
        // MainActivity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = next(splash);
        idle();
        return main;
    }

    /** Main → Mine → 家庭管理. */
    static FamilyManagerActivity openList() {
        MainActivity main = startMain();
        // Index 3 of the main pager is the Mine tab, which holds the family management entry.
        main.viewPager.setCurrentItem(3, false);
        idle();
        click(main.findViewById(R.id.ry_family));
        FamilyManagerActivity list = next(main);
        idle();
        return list;
    }

    static FamilyDetailActivity openDetail(String homeName) {
        FamilyManagerActivity list = openList();
        // A missing home row gives null, and click then fails on its assertNotNull.
        click(row(list.rv, homeName));
        FamilyDetailActivity detail = next(list);
        idle();
        return detail;
    }

    static PopupWindow openPopup(MainActivity main) {
        click(SceneFragment.getInstance().switchFamilyText);
        // The popup is taken as the latest popup window the application shadow has recorded, and
        // it must be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Fills the dialog's input field and confirms, as a user typing into the shared input dialog
     * does.
     */
    static void type(android.app.Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.dialog_input_text)).setText(text);
        click(dialog.findViewById(R.id.dialog_input_confirm_button));
    }

    static View footer(RecyclerView rv, String words) {
        // Finds the footer by the row holding these words; if that row is missing, the lookup
        // fails with a NullPointerException.
        return row(rv, words).findViewById(R.id.tv_footer);
    }

    static void click(View view) {
        // Failing here gives a clearer error than a NullPointerException on a view that was not
        // found.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /**
     * Queries every home of the signed-in account and returns the first one whose name matches, or
     * null if none does.
     */
    static HomeBean cloudHome(String name) {
        List<HomeBean> homes = new ArrayList<>();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            public void onSuccess(List<HomeBean> list) {
                homes.addAll(list);
            }

            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        for (HomeBean h : homes) {
            if (name.equals(h.getName())) {
                return h;
            }
        }
        return null;
    }

    static String names(HomeBean home) {
        List<String> names = new ArrayList<>();
        // Room names are kept in the home's room order, so the assertions also check the order.
        home.getRooms().forEach(r -> names.add(r.getName()));
        return names.toString();
    }

    static List<MemberBean> members(HomeBean home) {
        List<MemberBean> out = new ArrayList<>();
        // Queries this home's members from the SDK; an error fails the test, and idle() lets the
        // answer arrive before the list is returned.
        TuyaHomeSdk.getMemberInstance().queryMemberList(home.getHomeId(), new ITuyaGetMemberListCallback() {
            public void onSuccess(List<MemberBean> list) {
                out.addAll(list);
            }

            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        return out;
    }
}
