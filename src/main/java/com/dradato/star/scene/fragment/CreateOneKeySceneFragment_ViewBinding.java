/*
 * Butter Knife binding for CreateOneKeySceneFragment. It finds the running_final, paring_dev,
 * keep_light and away_hone views, sends their clicks to onViewClick through debouncing listeners,
 * and stores each view in a field. Each stored view is released in unbind, which also clears
 * target. A second unbind throws.
 */
package com.dradato.star.scene.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class CreateOneKeySceneFragment_ViewBinding implements Unbinder {
    public CreateOneKeySceneFragment target;
    /**
     * Holds the running_final view for unbind; the next three fields hold paring_dev, keep_light
     * and away_hone.
     */
    public View view2131296828;
    public View view2131296850;
    public View view2131296845;
    public View view2131296816;

    public CreateOneKeySceneFragment_ViewBinding(final CreateOneKeySceneFragment target, View source) {
        this.target = target;

        View view;
        // Throws if fragment_create_one_scene lacks this id, so every bound id must be present in
        // the layout.
        view = Utils.findRequiredView(source, R.id.running_final, "method 'onViewClick'");
        view2131296828 = view;
        // Debouncing suppresses repeated clicks in quick succession; every bound view forwards to
        // the same onViewClick, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paring_dev, "method 'onViewClick'");
        view2131296850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keep_light, "method 'onViewClick'");
        view2131296845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.away_hone, "method 'onViewClick'");
        view2131296816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes repeated calls fail before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener releases the anonymous listener and its reference to the fragment.
        view2131296828.setOnClickListener(null);
        view2131296828 = null;
        view2131296850.setOnClickListener(null);
        view2131296850 = null;
        view2131296845.setOnClickListener(null);
        view2131296845 = null;
        view2131296816.setOnClickListener(null);
        view2131296816 = null;
    }
}
