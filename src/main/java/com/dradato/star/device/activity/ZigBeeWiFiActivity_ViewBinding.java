/*
 * Connects ZigBeeWiFiActivity to its layout. The constructor fills the activity's rv and tv_online
 * fields from the source view and attaches click listeners to the settings and sub-bind icons that
 * forward to onViewClick. unbind undoes both. Each lookup fails at construction if its id is
 * missing from the layout.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class ZigBeeWiFiActivity_ViewBinding implements Unbinder {
    public ZigBeeWiFiActivity activity;
    public View settingsView;
    public View subBindView;


    public ZigBeeWiFiActivity_ViewBinding(ZigBeeWiFiActivity activity, View source) {
        this.activity = activity;
        activity.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        activity.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
        settingsView = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClick'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap opens one screen.
        settingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        subBindView = Utils.findRequiredView(source, R.id.iv_subbind, "method 'onViewClick'");
        subBindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
    }

    /**
     * A second call throws because activity is already null. Removing the listeners stops the
     * views from keeping the activity reachable.
     */
    @Override
    public void unbind() {
        ZigBeeWiFiActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;


        target.rv = null;
        target.tv_online = null;


        settingsView.setOnClickListener(null);
        settingsView = null;
        subBindView.setOnClickListener(null);
        subBindView = null;
    }
}
