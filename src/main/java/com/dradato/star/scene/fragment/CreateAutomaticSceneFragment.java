/*
 * Page of choices for creating an automation. Four views are bound to onViewClick, but only a tap
 * on R.id.time does anything: it opens SceneAllDeviceActivity with is_condition set to false. The
 * lifecycle hooks loadData, initView and initData are empty, so the page loads no data.
 */
package com.dradato.star.scene.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import common.util.AppUtils;
import app.ui.base.LazyFragment;

import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.scene.SceneAllDeviceActivity;

public class CreateAutomaticSceneFragment extends LazyFragment {
    public static CreateAutomaticSceneFragment newInstance() {
        Bundle args = new Bundle();
        CreateAutomaticSceneFragment fragment = new CreateAutomaticSceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_auto_scene;
    }

    @OnClick({R.id.time, R.id.weather, R.id.devTime, R.id.devWeather})
    public void onViewClick(View view) {
        // Taps on weather, devTime and devWeather match no branch and do nothing.
        if (view.getId() == R.id.time) {
            Intent intent = new Intent(requireActivity(), SceneAllDeviceActivity.class);
            intent.putExtra("is_condition", false);
            AppUtils.startActivity(requireActivity(), intent, 0, false);
        }
    }

    @Override
    public void initData() {

    }
}
