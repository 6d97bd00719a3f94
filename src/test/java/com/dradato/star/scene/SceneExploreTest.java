package com.dradato.star.scene;

import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.dradato.star.AppTest;
import com.dradato.star.Screens;
import com.dradato.star.ui.MainActivity;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.android.user.api.ILoginCallback;

import app.family.HomeManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

@org.robolectric.annotation.Config(application = SceneExploreTest.App.class)
public class SceneExploreTest extends AppTest {
    public static class App extends android.app.Application {
        @Override
        public void onCreate() {
            super.onCreate();
            com.dradato.star.SmarttyAPP.appContext = this;
            com.dradato.star.SmarttyAPP.sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            common.util.AppUtils.app = this;
            common.util.AppUtils.imageLoader = com.bumptech.glide.Glide.with(this);
            TuyaHomeSdk.init(this);
        }
    }
    @Test
    public void explore() {
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", "13800000001", "pw123456", new ILoginCallback() {
            public void onSuccess(User user) { }
            public void onError(String c, String m) { throw new AssertionError(m); }
        });
        idle();
        final HomeBean[] home = new HomeBean[1];
        TuyaHomeSdk.getHomeManagerInstance().createHome("家", 116.4, 39.9, "北京", Arrays.asList("客厅"), new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { home[0] = bean; }
            public void onError(String c, String m) { throw new AssertionError(m); }
        });
        idle();
        HomeManager.getInstance().setCurrentHome(home[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.viewPager.setCurrentItem(1);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f + " " + f.getView());
        }
        System.out.println("SCREEN " + Screens.describe(main));
    }
}
