/*
 * Binds an ECActivity's next and Wi-Fi settings views to its onViewClick handler through debounced
 * click listeners, setting no fields on the activity. Both views are held only so unbind can
 * detach their listeners. unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.dradato.star.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class ECActivity_ViewBinding implements Unbinder {
    public ECActivity target;

    public View nextView;
    public View wifiSettingsView;

    public ECActivity_ViewBinding(final ECActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, so a missing view fails at bind
        // time rather than on the first click.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wifi_settings, "method 'onViewClick'");
        wifiSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ECActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        nextView.setOnClickListener(null);
        nextView = null;
        wifiSettingsView.setOnClickListener(null);
        wifiSettingsView = null;
    }
}
