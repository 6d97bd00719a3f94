/*
 * Butter Knife binding for CreateAutomaticSceneFragment. It finds the time, weather, devTime and
 * devWeather views, sends each click to the fragment's onViewClick, and keeps each view in a field
 * so unbind can detach the listener later. The fragment tells the views apart by their id. unbind
 * may run once; a second call throws.
 */
package com.dradato.star.scene.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class CreateAutomaticSceneFragment_ViewBinding implements Unbinder {
    public CreateAutomaticSceneFragment target;
    /**
     * Holds the R.id.time view so unbind can remove its listener; the next three fields do the
     * same for weather, devTime and devWeather.
     */
    public View view2131296814;
    public View view2131296852;
    public View view2131296825;
    public View view2131296815;

    public CreateAutomaticSceneFragment_ViewBinding(final CreateAutomaticSceneFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, so all four ids must
        // exist in fragment_create_auto_scene.
        view = Utils.findRequiredView(source, R.id.time, "method 'onViewClick'");
        view2131296814 = view;
        // The debouncing listener suppresses repeated clicks in quick succession before forwarding
        // the view to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weather, "method 'onViewClick'");
        view2131296852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.devTime, "method 'onViewClick'");
        view2131296825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.devWeather, "method 'onViewClick'");
        view2131296815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before the listeners are removed, so a repeated call fails here
        // without touching the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the anonymous listener, which holds a reference to the
        // fragment.
        view2131296814.setOnClickListener(null);
        view2131296814 = null;
        view2131296852.setOnClickListener(null);
        view2131296852 = null;
        view2131296825.setOnClickListener(null);
        view2131296825 = null;
        view2131296815.setOnClickListener(null);
        view2131296815 = null;
    }
}
