/*
 * Builds the home screen: a horizontal scene row, a three-page device pager, and a weather header
 * that fills in after location permission is granted. The weather data arrives in a chain. A
 * usable location fix triggers the weather sketch request with source 3, and that reply triggers
 * the detail request with source 4. HomeDataLoader passes each reply back to onResult with the
 * source number it was given, so that number decides which branch handles it. EventBus is
 * registered in onViewCreated and unregistered in onDestroyView, and a "refresh_scene" event
 * reloads the scene row. A pull-to-refresh is handed to whichever pager page is current.
 */
package com.dradato.star.device;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.dradato.star.R;
import app.ui.base.LazyActionFragment;
import app.ui.base.PermissionFragment;
import app.base.adapter.BaseItemAdapter;
import com.dradato.star.constant.MessageEvent;
import app.device.ui.SceneAdapterBK;
import app.device.ui.SceneClickListenerBK;
import app.device.gateway.HomeDataLoader;
import app.home.view.ResultView;
import app.family.HomeManager;
import app.device.tabs.DevicePagerAdapter;
import app.location.LocationHelper;
import com.dradato.star.widget.PopupArrow;
import com.dradato.star.widget.VSlidingTab.TabLayout;
import common.util.AppUtils;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Home screen fragment with a horizontal scene row, three device tabs in a pager, and a weather
 * header driven by location. HomeDataLoader replies reach onResult tagged by source number: 1
 * scenes, 3 weather summary, 4 dashboard values.
 */
public class HomeFragment_BK extends PermissionFragment implements OnRefreshListener, ResultView {
    /**
     * HomeFragment_BK_ViewBinding fills these fields when ButterKnife.bind runs in onCreateView,
     * and sets them to null again in its unbind.
     */
    @BindView(R.id.tv_loc)
    public TextView tv_loc;

    @BindView(R.id.iv_wet)
    public ImageView iv_wet;
    @BindView(R.id.tv_wet)
    public TextView tv_wet;

    @BindView(R.id.tv_temp)
    public TextView tv_temp;
    @BindView(R.id.tv_pm)
    public TextView tv_pm;
    @BindView(R.id.tv_air)
    public TextView tv_air;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.tabs)
    public TabLayout tabs;

    @BindView(R.id.rv_tab)
    public RecyclerView rv_tab;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Created in onCreateView. onMessageEvent, onResult and the location listener all call it, so
     * none of them may run before onCreateView.
     */
    public HomeDataLoader presenter;

    /**
     * Both stay 0.0 until the listener accepts a GPS, network or offline fix.
     */
    public double latitude, longitude;//经纬度
    /**
     * Created only in onPermissionsGranted, so it is null until location permission has been
     * granted; onDestroyView checks for null before stopping it.
     */
    public LocationHelper locationHelper;//百度定位

    /**
     * The scene row adapter; each non-empty source-1 reply replaces its whole list.
     */
    public BaseItemAdapter tabAdapter;
    /**
     * Built on the first add-device click and reused after that.
     */
    public PopupArrow popupMenu;

    public DevicePagerAdapter pagerAdapter;
    /**
     * One title per pager page; the pager adapter receives it together with an empty fragment map.
     */
    public List<String> tabTitles;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The fragment does no loading of its own on a pull. The current page gets the refresh
        // layout through setCallback, so every page fragment must be a LazyActionFragment or this
        // cast throws.
        LazyActionFragment fragment = (LazyActionFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
        fragment.setCallback(refreshLayout);
    }

    @Override
    public void onError(int source) {
        // Closes the dialog for a failure from any source and leaves the views as they are.
        dismissDialog();
    }

    @Override
    public void onFinish(int source) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before the lines below, because rv_tab, viewPager and tabs are null until
        // bound.
        ButterKnife.bind(this, view);
        tabAdapter = new SceneAdapterBK(this, R.layout.item_scene_bk);
        tabAdapter.setOnItemClickListener(new SceneClickListenerBK(this));
        rv_tab.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_tab.setAdapter(tabAdapter);

        // Starts empty and is handed to the pager adapter along with the titles.
        Map<String, Fragment> fragmentMap = new HashMap<>();

        tabTitles = new ArrayList<>();
        tabTitles.add("智能设备");
        tabTitles.add("蓝牙");
        tabTitles.add("语音");

        pagerAdapter = new DevicePagerAdapter(requireActivity(), getChildFragmentManager(), fragmentMap, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 3 and only three pages, every page stays alive when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        // The tab strip takes its labels from the pager adapter's titles.
        tabs.setupWithViewPager(viewPager);

        presenter = new HomeDataLoader(this, requireActivity());
        // Source 1 sends the reply to the scene-list branch of onResult.
        presenter.loadSceneList(1);

        // The weather chain starts only from onPermissionsGranted, so the header stays unfilled
        // until this permission is granted.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, getString(R.string.permission_location));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onViewCreated, so no event reaches this fragment after
        // its view is gone.
        EventBus.getDefault().unregister(this);
        if (locationHelper != null) {
            // Stops the client so it no longer calls a listener that writes into tv_loc.
            locationHelper.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only "refresh_scene" is handled; events of any other type are ignored.
        switch (event.getType()) {
            case "refresh_scene":
                presenter.loadSceneList(1);
                break;
        }
    }

    /**
     * HomeFragment_BK_ViewBinding routes clicks on these two ids here through debouncing
     * listeners.
     */
    @OnClick({R.id.img_add_device, R.id.rv_device_type})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_add_device:
                // the popup is created once and reused
                if (popupMenu == null) {
                    popupMenu = new PopupArrow(view.getContext());
                    // The listener ignores which menu view was clicked: any choice opens
                    // DeviceManagerActivity with deviceType 0.
                    popupMenu.setmOnPopMenuClickListener(mView -> {
                        Intent intent = new Intent(requireActivity(), DeviceManagerActivity.class);
                        intent.putExtra("deviceType", 0);
                        startActivity(intent);
                    });
                }
                // Fade and gravity are set again on every show, placing the popup below the anchor
                // view.
                popupMenu.setPopupFadeEnable(false);
                popupMenu.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
                popupMenu.showPopupWindow(view);
                break;
            case R.id.rv_device_type:
                startActivity(new Intent(requireActivity(), DeviceClassifyListActivity.class));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with the unregister call in onDestroyView. EventBus throws if a
        // subscriber is registered twice without being unregistered in between.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResult(Object data, int source) {
        switch (source) {
            case 1: // scene list
            // Only the scene branch posts to the UI thread; cases 3 and 4 write to views on
            // whatever thread delivers the reply.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List dataList = (List) data;
                    // An empty list hides the row with INVISIBLE, so it keeps its space, and the
                    // adapter keeps its previous items.
                    if (dataList.size() > 0) {
                        rv_tab.setVisibility(View.VISIBLE);
                        tabAdapter.setList(dataList);
                    } else {
                        rv_tab.setVisibility(View.INVISIBLE);
                    }
                }
            });
                break;
            case 2: // scene applied
                dismissDialog();
                showToast("操作成功");
                break;
            case 3: // weather summary
                new StringBuilder("weather:").append(JSON.toJSONString(data)).toString();
                // The reply is cast directly; any data that is not a WeatherBean throws here.
                WeatherBean weatherBean = (WeatherBean) data;
                AppUtils.loadImage(weatherBean.getInIconUrl(), iv_wet);
                tv_wet.setText(weatherBean.getCondition());
                // The detail request goes out only after the sketch arrives, so the dashboard
                // values always follow a location fix.
                presenter.loadWeatherDetail(HomeManager.getInstance().getCurrentHomeId(), 4);
                break;
            case 4: // weather dashboard values
                List<DashBoardBean> listBean = (List<DashBoardBean>) data;
                // Needs at least three entries, so a null list or one with two or fewer leaves all
                // three views unchanged. Each view shows value and unit on the first line and the
                // name on the second. For example, value "26", unit "°C" and name "Temp" give
                // "26°C\nTemp".
                if (listBean != null && listBean.size() > 2) {
                    tv_temp.setText(listBean.get(0).getValue() + listBean.get(0).getUnit() + "\n" + listBean.get(0).getName());
                    tv_pm.setText(listBean.get(1).getValue() + listBean.get(1).getUnit() + "\n" + listBean.get(1).getName());
                    tv_air.setText(listBean.get(2).getValue() + listBean.get(2).getUnit() + "\n" + listBean.get(2).getName());
                }
                break;
        }
    }

    /**
     * Each call creates a new LocationHelper and registers the listener on it, then starts it.
     */
    @Override
    public void onPermissionsGranted(String[] permissions) {
        //获取地区信息
        locationHelper = new LocationHelper(requireActivity().getApplicationContext());
        // Starts from the helper's default option and overrides two settings. The option is
        // applied through the static applyOption before start() is called.
        LocationClientOption option = locationHelper.createDefaultOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // 设置百度坐标类型为：bd09ll 百度经纬度坐标
        option.setCoorType("bd09ll");
        LocationHelper.applyOption(option);
        locationHelper.registerListener(locationListener);
        locationHelper.start();
    }

    /**
     * Registered on the helper in onPermissionsGranted.
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null results and any type but a GPS, network or offline fix return without stopping
            // the client, so it keeps reporting until a usable fix arrives.
            if (bdLocation == null || (bdLocation.getLocType() != BDLocation.TypeGpsLocation && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation && bdLocation.getLocType() != BDLocation.TypeOffLineLocation))
                return;
            // Stored in the fields and passed to the weather sketch request, with longitude before
            // latitude.
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
            // Province and city are joined with no separator; for example, "A" and "B" show as
            // "AB".
            tv_loc.setText(bdLocation.getProvince() + bdLocation.getCity());
            // Stops after the first usable fix, so each start triggers one weather chain.
            locationHelper.stop();
            // Source 3 sends the reply to the weather-summary branch of onResult.
            presenter.loadWeatherSketch(HomeManager.getInstance().getCurrentHomeId(), longitude, latitude, 3);
        }
    };
}
