/*
 * Scene tab screen with three pages in a ViewPager under a tab strip, plus a header action that
 * opens an editor for the current page. getInstance hands out one shared fragment. onCreateView
 * inflates the layout, binds the annotated views, then builds the pager adapter on the child
 * fragment manager. onViewClick reads the pager's current item to choose which screen and type to
 * open.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import common.util.AppUtils;
import app.ui.base.ProgressFragment;
import app.scene.tabs.SceneTabPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.family.view.SwitchFamilyText;
import com.dradato.star.widget.VSlidingTab.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends ProgressFragment {

    /**
     * Shared instance, created on the first getInstance call and never reset here.
     */
    public static SceneFragment instant;
    @BindView(R.id.tab_layout)
    public TabLayout tabs;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    public SceneTabPagerAdapter pagerAdapter;


    /**
     * Synchronized so that concurrent first calls cannot create two fragments; an empty arguments
     * bundle is attached before the instance is returned.
     */
    public static synchronized SceneFragment getInstance() {
        if (instant == null) {
            instant = new SceneFragment();
            Bundle bundle = new Bundle();
            instant.setArguments(bundle);
        }
        return instant;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene, container, false);
        // Binding must come first: switchFamilyText, tabs and viewPager stay null until this call
        // fills them.
        ButterKnife.bind(this, view);
        switchFamilyText.setTextColor(Color.BLACK);
        List<String> tabTitle = new ArrayList<>();
        tabTitle.add("一键执行");
        tabTitle.add("自动化");
        tabTitle.add("群组");
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        pagerAdapter = new SceneTabPagerAdapter(requireActivity(), getChildFragmentManager(), tabTitle);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever one is selected; for
        // example, from page 0 both pages 1 and 2 stay loaded.
        viewPager.setOffscreenPageLimit(2);
        tabs.setupWithViewPager(viewPager);
        return view;
    }

    @OnClick({R.id.headAction})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.headAction:
                if (viewPager.getCurrentItem() == 0) {
                    Intent intent = new Intent(requireActivity(), SceneDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type","TASK");
                    intent.putExtras(bundle);
                    AppUtils.startActivity(requireActivity(), intent, 0, false);
                } else if (viewPager.getCurrentItem() == 1) {
                    Intent intent = new Intent(requireActivity(), SceneDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type","TASK_AUTO");
                    intent.putExtras(bundle);
                    AppUtils.startActivity(requireActivity(), intent, 0, false);
                } else {
                    Intent intent = new Intent(requireActivity(), GroupDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type","TASK_AUTO");
                    intent.putExtras(bundle);
                    AppUtils.startActivity(requireActivity(), intent, 0, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Declared after the methods but filled by the same ButterKnife.bind call in onCreateView.
     */
    @BindView(R.id.switchFamilyText)
    public SwitchFamilyText switchFamilyText;

}
