/*
 * Exercises the add-device catalogue: opening its WiFi tab from home, the greenDAO cache of
 * second-level types it fills, searching types by letters, reading the catalogue again with the
 * backend stopped, and the toast for a sub-device when the home has no gateway. openCatalogue
 * signs in a new random user and starts the main screen through Home; the @After step closes it
 * again.
 */
package com.dradato.star.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradato.star.AppTest;
import com.dradato.star.Screens;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.device.AddDeviceTipActivity;
import com.dradato.star.device.DeviceClassifyListActivity;
import com.dradato.star.device.HomeFragment;
import com.dradato.star.device.SearchDevActivity;
import com.dradato.star.device.ZigbeeBindActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import device.classify.DeviceClassifyFragment;
import stubs.backend.BackendServer;

/** Jobs 1 and 2: the add-device catalogue by tab (cached in greenDAO) and the type search. */
public class CatalogueTest extends AppTest {

    @After
    public void closeMain() {
        Home.stop();
    }

    /** Home → add device → the WiFi tab. */
    static DeviceClassifyListActivity openCatalogue() {
        // The random four-digit suffix gives each test a new user; for example, 0.25 gives 3250.
        DeviceClassifyListActivity list = Home.addDevice(Home.start("1330000" + (int) (Math.random() * 9000 + 1000)));
        list.tv_wifi.performClick();
        idle();
        return list;
    }

    static DeviceClassifyFragment wifiTab(DeviceClassifyListActivity list) {
        // After tv_wifi is clicked, index 2 of the activity's fragment list is taken as the WiFi
        // tab.
        return (DeviceClassifyFragment) list.getSupportFragmentManager().getFragments().get(2);
    }

    @Test
    public void tabsShowTheCatalogueAndAWifiTypeOpensThePairingGuide() {
        DeviceClassifyListActivity list = openCatalogue();
        String shown = Screens.describe(list);
        assertTrue(shown, shown.contains("照明") && shown.contains("智能灯泡"));
        // The first visit must already have written types into the greenDAO table.
        assertTrue(SmarttyAPP.daoSession.deviceSecondBOsEntityDao.count() > 0);

        Rows.row(wifiTab(list).secondTypeRecycler, "智能灯泡").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddDeviceTipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void searchFillsTheCacheThenFindsTypesByTheirFirstLetters() {
        DeviceClassifyListActivity list = openCatalogue();
        list.onViewClick(list.findViewById(com.dradato.star.R.id.tv_search));
        SearchDevActivity search = next(list);
        idle();
        // Opening search must leave exactly 13 second-level type rows in the cache.
        assertEquals(13, SmarttyAPP.daoSession.deviceSecondBOsEntityDao.count());

        search.et_content.setText("Zigbee");
        idle();
        String shown = Screens.describe(search);
        assertTrue(shown, shown.contains("Zigbee网关") && shown.contains("Zigbee子设备") && !shown.contains("智能灯泡"));
        Rows.row(search.rv, "Zigbee网关").performClick();
        assertEquals(ZigbeeBindActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        search.et_content.setText("");
        idle();
        // Clearing the text empties the results, so no row showing Zigbee remains.
        assertTrue(Screens.find(search.rv, "Zigbee") == null);
    }

    @Test
    public void aSecondVisitReadsTheCachedCatalogueWithoutTheServer() throws Exception {
        openCatalogue();
        String url = BackendServer.url();
        BackendServer.stop();
        try {
            // HomeFragment.instance is still the home from openCatalogue, because the main screen
            // closes only in @After.
            DeviceClassifyListActivity again = Home.addDevice(HomeFragment.instance);
            again.tv_wifi.performClick();
            idle();
            assertTrue(Screens.describe(again), Screens.describe(again).contains("智能灯泡"));
        } finally {
            BackendServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+).*", "$1")));
        }
    }

    @Test
    public void aSubDeviceWithoutAGatewayInTheHomeShowsTheCodesMessage() {
        DeviceClassifyListActivity list = openCatalogue();
        // Choosing the gateway class first puts its sub-device row into the type list.
        Rows.row(wifiTab(list).classRecycler, "网关").performClick();
        idle();
        Rows.row(wifiTab(list).secondTypeRecycler, "Zigbee子设备").performClick();
        idle();
        assertEquals("暂无网关设备", ShadowToast.getTextOfLatestToast());
        // With no gateway in the home, no activity is started.
        assertTrue(shadowOf(list).getNextStartedActivity() == null);
    }
}
