/*
 * Page of one-key scene templates. Four views are bound to onViewClick, but only running_final
 * does anything: it notifies the OnSceneCreateListener set by setListener. Without a listener the
 * tap is ignored, and the lifecycle hooks are empty.
 */
package com.dradato.star.scene.fragment;

import android.os.Bundle;
import android.view.View;

import app.ui.base.LazyFragment;

import butterknife.OnClick;

import com.dradato.star.R;

public class CreateOneKeySceneFragment extends LazyFragment {
    public static CreateOneKeySceneFragment newInstance() {
        Bundle args = new Bundle();
        CreateOneKeySceneFragment fragment = new CreateOneKeySceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Optional and may stay null; it is set only through setListener and read only in onViewClick.
     */
    public CreateOneKeySceneFragment.OnSceneCreateListener listener;

    @Override
    public void loadData() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_one_scene;
    }

    @OnClick({R.id.running_final, R.id.paring_dev, R.id.keep_light, R.id.away_hone})
    public void onViewClick(View view) {
        // paring_dev, keep_light and away_hone reach the default case and do nothing.
        switch (view.getId()) {
            case R.id.running_final:
                if (null != listener) {
                    listener.onSceneCreate();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Replaces any earlier listener; passing null turns the running_final tap into a no-op.
     */
    public void setListener(CreateOneKeySceneFragment.OnSceneCreateListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the host, with no arguments: it only signals that the running_final template
     * was chosen.
     */
    public interface OnSceneCreateListener {
        void onSceneCreate();
    }
}
