/*
 * Home tab shown as a single shared instance: the location and weather, a horizontal row of
 * scenes, and a ViewPager of device pages under tabs with three fixed titles followed by room
 * names. The HomeDataLoader presenter sends requests, and each result comes back to onResult with
 * its code: 1 scene list, 2 operation done, 3 weather summary (which then requests 4), 4 dashboard
 * values and 5 home detail, which rebuilds the tab titles. EventBus is registered in onViewCreated
 * and unregistered in onDestroyView. A HomeHolder event reloads the home data, and a
 * "refresh_scene" message reloads the scenes.
 */
package com.dradato.star.device;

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

import common.util.AppUtils;
import app.ui.base.LazyActionFragment;
import app.ui.base.PermissionFragment;
import app.base.adapter.BaseItemAdapter;
import app.device.ui.HomePageChangeListener;
import app.device.ui.HomePagerAdapter;
import app.device.ui.SceneAdapter;
import app.device.ui.SceneClickListener;
import app.device.gateway.HomeDataLoader;
import app.device.gateway.HomeQueryCallback;
import app.home.view.ResultView;
import app.family.HomeManager;
import app.home.model2.HomeHolder;
import app.family2.FamilyPagerAdapter;
import common.text.DcaLogger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dradato.star.R;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.family.FamilyDetailActivity;
import com.dradato.star.widget.PopupArrow;
import com.dradato.star.widget.VSlidingTab.TabLayout;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class HomeFragment extends PermissionFragment implements OnRefreshListener, ResultView {

    //加了volatile来保证每次对工厂类对象的请求都会到达主内存，读写操作都能及时刷新到
    public static volatile HomeFragment instance;

    @BindView(R.id.tv_loc)
    public TextView tv_loc;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rv_tab)
    public RecyclerView rv_tab;
    @BindView(R.id.tab)
    public TabLayout tabs;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.tv_temp)
    public TextView tv_temp;
    @BindView(R.id.tv_pm)
    public TextView tv_pm;
    @BindView(R.id.tv_air)
    public TextView tv_air;
    @BindView(R.id.tv_wet)
    public TextView tv_wet;
    @BindView(R.id.iv_wet)
    public ImageView iv_wet;


    public BaseItemAdapter tabAdapter;
    /**
     * The three fixed titles followed by one entry per room; case 5 of onResult rebuilds it.
     */
    public List<String> tabTitles;

    /**
     * onRefresh casts this to LazyActionFragment, so it must hold one when a pull-to-refresh
     * happens.
     */
    public Fragment currentFragment;
    public FamilyPagerAdapter pagerAdapter;

    public PopupArrow popupMenu;

    public HomeDataLoader presenter;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the volatile
     * field ensures a fully built instance is seen. The empty argument bundle is set once, when
     * the instance is created.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            synchronized (HomeFragment.class) {
                if (instance == null) {
                    instance = new HomeFragment();
                    Bundle bundle = new Bundle();
                    instance.setArguments(bundle);
                }
            }
        }
        return instance;
    }

    @Override
    public void onPermissionsGranted(String[] permissions) {

    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Hands the refresh layout to the page currently shown.
        LazyActionFragment lazyFragment = (LazyActionFragment) currentFragment;
        lazyFragment.setCallback(layout);
    }

    @Override
    public void onFinish(int action) {

    }

    @Override
    public void onError(int action) {
        // A failed request only closes the progress dialog.
        dismissDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        tabAdapter = new SceneAdapter(this, R.layout.item_scen);
        tabAdapter.setOnItemClickListener(new SceneClickListener(this));

        // Scenes scroll sideways in a single row.
        rv_tab.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
        rv_tab.setAdapter(tabAdapter);

        tabTitles = new ArrayList<>();
        tabTitles.add("智能设备");
        tabTitles.add("蓝牙");
        tabTitles.add("语音");

        pagerAdapter = new HomePagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabs.setupWithViewPager(viewPager);

        presenter = new HomeDataLoader(this, requireActivity());
        // Scenes come back as code 1 and home info as code 5; refreshHomeInfo then starts the
        // weather chain with code 3.
        presenter.loadSceneList(1);
        presenter.loadHomeInfo(5);
        refreshHomeInfo();
        return view;
    }

    /**
     * Does nothing when no home is current. Otherwise it shows the location name and asks for the
     * weather at the home's coordinates; that result (code 3) then triggers the detail request
     * (code 4).
     */
    public void refreshHomeInfo() {
        HomeBean home = HomeManager.getInstance().getCurrentHome();
        if (home != null) {
            tv_loc.setText(home.getGeoName());
            presenter.loadWeatherSketch(HomeManager.getInstance().getCurrentHomeId(), home.getLon(), home.getLat(), 3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance so the next getInstance builds a new fragment rather than
        // returning a destroyed one.
        instance = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so events stop while no view exists.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(HomeHolder event) {
        // Events that carry no home are ignored.
        if (event.home == null) {
            return;
        }
        refreshHomeInfo();
        presenter.loadSceneList(1);
        // HomeQueryCallback with code 5 sends the home detail back into onResult, where the room
        // tabs are rebuilt.
        presenter.dataSource.queryHomeDetail(HomeManager.getInstance().getCurrentHomeId(), new HomeQueryCallback(presenter, 5));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Message types other than "refresh_scene" are ignored.
        switch (messageEvent.getType()) {
            case "refresh_scene":

                presenter.loadSceneList(1);
                break;
        }
    }

    @OnClick({R.id.iv_scan, R.id.iv_more})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.iv_scan:
                startActivity(new Intent(requireActivity(), DeviceClassifyListActivity.class));
                break;

            case R.id.iv_more:

                // The popup and its listener are created on the first tap and reused on later
                // taps.
                if (popupMenu == null) {
                    popupMenu = new PopupArrow(view.getContext());
                    popupMenu.setmOnPopMenuClickListener(new PopupArrow.OnPopMenuClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.tv_update) {

                                Intent intent = new Intent(requireActivity(), DeviceManagerActivity.class);
                                DcaLogger.builder("!!!:").append(viewPager.getCurrentItem()).toString();
                                // The index of the page currently shown is passed under the key
                                // "FragmentName".
                                intent.putExtra("FragmentName", viewPager.getCurrentItem());
                                startActivity(intent);
                            } else if (view.getId() == R.id.tv_semiautomatic_switch) {

                                Intent intent = new Intent(requireActivity(), FamilyDetailActivity.class);
                                intent.putExtra("home_id", HomeManager.getInstance().getCurrentHomeId());
                                AppUtils.startActivity(requireActivity(), intent, 0, false);
                            }
                        }
                    });
                }
                // Fading is turned off, and the popup is placed below the tapped icon.
                popupMenu.setPopupFadeEnable(false);
                popupMenu.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
                popupMenu.showPopupWindow(view);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onResult(Object data, int type) {
        switch (type) {
            case 1:
                // A reply that comes after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    break;
                }
                // The list update is posted to the UI thread, so it runs there whichever thread
                // delivered the result.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List list = (List) data;
                        // An empty list hides the row with INVISIBLE, so it keeps its space in the
                        // layout.
                        if (list.size() > 0) {
                            rv_tab.setVisibility(View.VISIBLE);
                            tabAdapter.setNewData(list);
                        } else {
                            rv_tab.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                break;
            case 2:
                // An operation has finished: the dialog closes and a success toast shows.
                dismissDialog();
                showToast("操作成功");
                break;
            case 3:
                DcaLogger.builder("weather:").append(JSON.toJSONString(data)).toString();
                WeatherBean weatherBean = (WeatherBean) data;
                // Shows the weather icon and condition, then asks for the detailed values, which
                // return as case 4.
                AppUtils.loadImage(weatherBean.getInIconUrl(), iv_wet);
                tv_wet.setText(weatherBean.getCondition());

                presenter.loadWeatherDetail(HomeManager.getInstance().getCurrentHomeId(), 4);
                break;
            case 4:
                List<DashBoardBean> dashBoardBeanList = (List<DashBoardBean>) data;
                // Needs at least three entries. Each of the first three is shown as value, unit, a
                // line break, then name; for example, value 26, unit "°C" and name "Temp" give
                // "26°C" over "Temp".
                if (dashBoardBeanList != null && dashBoardBeanList.size() > 2) {
                    tv_temp.setText(dashBoardBeanList.get(0).getValue() + dashBoardBeanList.get(0).getUnit() + "\n" + dashBoardBeanList.get(0).getName());
                    tv_pm.setText(dashBoardBeanList.get(1).getValue() + dashBoardBeanList.get(1).getUnit() + "\n" + dashBoardBeanList.get(1).getName());
                    tv_air.setText(dashBoardBeanList.get(2).getValue() + dashBoardBeanList.get(2).getUnit() + "\n" + dashBoardBeanList.get(2).getName());
                }
                break;
            case 5:

                HomeBean home = (HomeBean) data;
                // Clearing first and re-adding the fixed three stops repeated results from piling
                // up titles; for example, a home with two rooms always ends with five tabs.
                tabTitles.clear();
                tabTitles.add("智能设备");
                tabTitles.add("蓝牙");
                tabTitles.add("语音");

                for (int i = 0; i < home.getRooms().size(); i++) {
                    tabTitles.add(home.getRooms().get(i).getName());
                }
                // The pager adapter is told the titles changed, and then its pending transaction
                // is committed.
                pagerAdapter.notifyDataSetChanged();
                pagerAdapter.commitTransaction();
                break;
        }
    }

   
}
