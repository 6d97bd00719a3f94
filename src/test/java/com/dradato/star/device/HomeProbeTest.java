package com.dradato.star.device;

import com.dradato.star.AppTest;
import com.dradato.star.Screens;
import com.dradato.star.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeProbeTest extends AppTest {
    @Test
    public void probe() {
        Devices.signIn("13900000001");
        Devices.newHome("我的家", "客厅", "卧室");
        Devices.pair("wifi");
        Devices.pair("wifi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        System.out.println("[screen] " + Screens.describe(main));
    }
}
