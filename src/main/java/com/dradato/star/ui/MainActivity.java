/*
 * Hosts the app's four main tabs in a ViewPager kept in step with a bottom navigation bar, and
 * handles exit on back-press. initView binds the BLE scan service, creates the HomeDataLoader and
 * builds the tab entries and pager. onCreate runs push setup in the background only after the
 * privacy agreement has been accepted, then reports the device token. onResume reloads the home
 * list on every return to the activity.
 */
package com.dradato.star.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.bluetooth.scan.BleScanner;
import app.device.gateway.FamilyCountCallback;
import app.device.gateway.HomeDataLoader;
import app.device.gateway.RequestObserver;
import app.home.view.ResultView;
import app.main.BottomNavListener;
import app.main.tabs.MainTabsAdapter;
import app.device.util.PushUtil;
import app.data.remote.AppSettings;
import lib.app.core.widget.bottom.BottomNavEntity;
import common.util.AppUtils;

import com.dradato.star.base.BaseActivity;
import com.dradato.star.widget.bottomnavigationbar.BottomNavigationBar;
import com.dradato.star.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements ResultView {

    //UI Objects
    public BottomNavigationBar bottomNavigationBar;
    public ViewPager viewPager;

    /**
     * Tab entries in bar order: home, scene, find-device, mine.
     */
    public List<BottomNavEntity> entities = new ArrayList<>();
    //Data
    public long lastBackPressTime=0;
    public HomeDataLoader presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        BleScanner.instance.bindScanService(this);
        bottomNavigationBar = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.viewpager);
        // Receives this activity as its ResultView. The ResultView callbacks below are empty, so
        // results delivered through them have no effect here.
        presenter = new HomeDataLoader(this, this);

        BottomNavEntity index = new BottomNavEntity(R.mipmap.icon_home_os, R.mipmap.icon_home_os_select);
        BottomNavEntity scene = new BottomNavEntity(R.mipmap.icon_scene_os, R.mipmap.icon_scene_os_select);
        BottomNavEntity findDevice = new BottomNavEntity(R.mipmap.icon_findhw_os, R.mipmap.icon_findhw_os_select);
        BottomNavEntity mine = new BottomNavEntity(R.mipmap.icon_my_os, R.mipmap.icon_my_os_selecte);

        index.title = getResources().getString(R.string.mm_home);
        scene.title = getResources().getString(R.string.scene);
        findDevice.title = getResources().getString(R.string.mm_find_device);
        mine.title = getResources().getString(R.string.mm_mine);

        entities.add(index);
        entities.add(scene);
        entities.add(findDevice);
        entities.add(mine);

        bottomNavigationBar.setEntities(entities);
        bottomNavigationBar.setBnbItemSelectListener(new BottomNavListener(this));
        bottomNavigationBar.setCurrentPosition(0);

        MainTabsAdapter pagerAdapter = new MainTabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 on each side with four pages keeps every tab's fragment alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the bar highlight when the user swipes, so the bar follows the pager.
                bottomNavigationBar.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onResult(Object result, int code) {

    }

    @Override
    public void onFinish(int code) {

    }

    @Override
    public void onError(int code) {

    }

    @Override
    public void onBackPressed() {
        // Two presses less than 1000 ms apart close the activity. For example, presses at t and
        // t+600 ms exit. A press at t+1500 ms only shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 1000){
            finish();
            overridePendingTransition(R.anim.mm_slide_in_from_top, R.anim.mm_slide_out_to_bottom);
        }else {
            lastBackPressTime=System.currentTimeMillis();
            showToast(getString(R.string.mm_again_click_exit_) + getString(R.string.app_name));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBar(this, Color.TRANSPARENT, null);
        final int sdkVersion = Build.VERSION.SDK_INT;

        // Push setup and token upload are skipped entirely until the "privacy_agreement"
        // preference is true.
        if (AppSettings.getInstance(this).prefs.getBoolean("privacy_agreement", false))
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The callback is set before PushUtil.init, so it is already in place when
                    // init produces a token. The token is sent with systemType "1" through a
                    // RequestObserver tagged with code 1.
                    PushUtil.callback = deviceToken -> {
                        Map map = new HashMap<>();
                        map.put("deviceToken", deviceToken);
                        map.put("systemType", "1");
                        presenter.dataSource.requestWithParams(map, new RequestObserver(presenter, 1));
                    };
                    PushUtil.init(getApplicationContext());
                }
            }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the home list is queried again each time the activity returns
        // to the foreground.
        presenter.dataSource.queryHomeList(new FamilyCountCallback(presenter));
    }
}
