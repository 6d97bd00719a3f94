/*
 * Connects VoiceBoxDetailActivity's fields to views in its inflated layout and sends clicks on
 * eight views to its onViewClick; unbind undoes both. The constructor looks up each view by
 * resource id and fails if one is missing or of the wrong type. The clicked views are kept in
 * fields so their listeners can be detached later. unbind may be called only once: it clears the
 * target first, then nulls the activity's view fields and removes every click listener.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dradato.star.R;

public class VoiceBoxDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is null after unbind, which is how a second unbind call is
     * detected.
     */
    public VoiceBoxDetailActivity target;

    /**
     * Each field below holds one view that got a click listener, kept so that unbind can remove
     * it.
     */
    public View view2131296574;
    public View view2131296811;
    public View view2131296853;
    public View view2131296809;
    public View view2131296851;
    public View view2131296833;
    public View view2131296842;
    public View view2131296832;


    public VoiceBoxDetailActivity_ViewBinding(VoiceBoxDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class; the description string names the field in that error.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv_wifi_state = Utils.findRequiredViewAsType(source, R.id.tv_wifi_state, "field 'tv_wifi_state'", TextView.class);
        target.tv_ble_state = Utils.findRequiredViewAsType(source, R.id.tv_ble_state, "field 'tv_ble_state'", TextView.class);
        target.sb_change = Utils.findRequiredViewAsType(source, R.id.sb_change, "field 'sb_change'", SeekBar.class);
        target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", SwitchCompat.class);

        // Every click view, whatever its id, calls the same onViewClick, which tells them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClick'");
        view2131296574 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread next runs
        // posted work, so a fast double tap does not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_scene, "method 'onViewClick'");
        view2131296811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ry_hardware, "method 'onViewClick'");
        view2131296853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_alias, "method 'onViewClick'");
        view2131296809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_update, "method 'onViewClick'");
        view2131296851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_remove, "method 'onViewClick'");
        view2131296833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_sync, "method 'onViewClick'");
        view2131296842 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ry_oauth, "method 'onViewClick'");
        view2131296832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VoiceBoxDetailActivity target = this.target;
        // A second call finds target null and throws instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields stops it from holding on to the destroyed view tree.
        target.tv_name = null;
        target.iv = null;
        target.tv_wifi_state = null;
        target.tv_ble_state = null;
        target.sb_change = null;
        target.btn_switch = null;

        // Removing each listener drops its reference to the activity.
        view2131296574.setOnClickListener(null);
        view2131296574 = null;
        view2131296811.setOnClickListener(null);
        view2131296811 = null;
        view2131296853.setOnClickListener(null);
        view2131296853 = null;
        view2131296809.setOnClickListener(null);
        view2131296809 = null;
        view2131296851.setOnClickListener(null);
        view2131296851 = null;
        view2131296833.setOnClickListener(null);
        view2131296833 = null;
        view2131296842.setOnClickListener(null);
        view2131296842 = null;
        view2131296832.setOnClickListener(null);
        view2131296832 = null;
    }
}
