/*
 * Hosts a two-page pager for building a scene, with a condition page at index 0 and a task page at
 * index 1. initView builds the adapter from two tab labels and registers this activity as the
 * create listener on page 0, which it casts to CreateOneKeySceneFragment. Both a tap on a tab icon
 * and a scene-created callback from page 0 end the same way: they swap the selected and unselected
 * icons, set one label black and the other gray, and move the pager.
 */
package com.dradato.star.scene;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.scene.tabs.CreateScenePagerAdapter;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.scene.fragment.CreateOneKeySceneFragment;

import java.util.ArrayList;
import java.util.List;

public class CreateSceneActivity extends BaseActivity implements CreateOneKeySceneFragment.OnSceneCreateListener {
    @BindView(R.id.iv_condition)
    public ImageView iv_condition;
    @BindView(R.id.iv_task)
    public ImageView iv_task;
    @BindView(R.id.tv_condition)
    public TextView tv_condition;
    @BindView(R.id.tv_task)
    public TextView tv_task;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Built in initView; the listener cast below expects its item 0 to be a
     * CreateOneKeySceneFragment.
     */
    public CreateScenePagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_scene;
    }

    @Override
    public void initView() {
        setTitleText("创建智能");
        initBackButton();
        List<String> tabs = new ArrayList<>();
        tabs.add("设置条件");
        tabs.add("设置任务");
        pagerAdapter = new CreateScenePagerAdapter(this, getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both pages alive while the other is shown.
        viewPager.setOffscreenPageLimit(2);
        ((CreateOneKeySceneFragment) pagerAdapter.getItem(0)).setListener(this);
    }

    @OnClick({R.id.iv_condition, R.id.iv_task})
    public void onViewClick(View view) {
        // Each branch sets both icons and both label colors, so the old selection never stays
        // highlighted.
        switch (view.getId()) {
            case R.id.iv_condition:
                iv_condition.setImageResource(R.mipmap.ic_navi_condition_sel);
                iv_task.setImageResource(R.mipmap.ic_navi_task_unsel);
                tv_condition.setTextColor(Color.BLACK);
                tv_task.setTextColor(Color.parseColor("#FFAFAFAF"));
                viewPager.setCurrentItem(0);
                break;
            case R.id.iv_task:
                iv_condition.setImageResource(R.mipmap.ic_navi_condition_unsel);
                iv_task.setImageResource(R.mipmap.ic_navi_task_sel);
                tv_condition.setTextColor(Color.parseColor("#FFAFAFAF"));
                tv_task.setTextColor(Color.BLACK);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onSceneCreate() {
        iv_condition.setImageResource(R.mipmap.ic_navi_condition_unsel);
        iv_task.setImageResource(R.mipmap.ic_navi_task_sel);
        tv_condition.setTextColor(Color.parseColor("#FFAFAFAF"));
        tv_task.setTextColor(Color.BLACK);
        viewPager.setCurrentItem(1);
    }
}
