package com.dradato.star.mine;

import com.dradato.star.AppTest;
import com.dradato.star.Screens;
import com.dradato.star.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MineProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        MineTest.signIn("13800000001", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        System.out.println("[screen] " + Screens.describe(main));
        main.viewPager.setCurrentItem(2, false);
        idle();
        System.out.println("[screen2] " + Screens.describe(main));
        main.viewPager.setCurrentItem(3, false);
        idle();
        System.out.println("[screen3] " + Screens.describe(main));
    }
}
