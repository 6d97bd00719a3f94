/*
 * Runs the same lookup-and-clear sequence as the HomeFragment_BK binder, but writes into
 * HomeFragment. The constructor fills ten view fields and then attaches debouncing click
 * listeners. unbind sets all ten fields to null, removes both listeners and clears its own
 * references. Calling unbind again throws an IllegalStateException. Every lookup is a required
 * one, so HomeFragment's layout must contain all ten field ids plus iv_scan and iv_more, or the
 * constructor throws.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.VSlidingTab.TabLayout;

/**
 * ButterKnife binder for HomeFragment. It writes into HomeFragment's fields and routes the clicks
 * of iv_scan and iv_more (HomeFragment's @OnClick ids) to its onViewClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public HomeFragment target;

    /**
     * viewAddDevice holds the iv_scan view and viewDeviceType holds the iv_more view; both are
     * kept only so unbind can remove their listeners.
     */
    public View viewAddDevice, viewDeviceType;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each call throws, naming the field, if the id is missing or the view has a different
        // type.
        target.tv_loc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tv_loc'", TextView.class);
        target.iv_wet = Utils.findRequiredViewAsType(source, R.id.iv_wet, "field 'iv_wet'", ImageView.class);
        target.tv_wet = Utils.findRequiredViewAsType(source, R.id.tv_wet, "field 'tv_wet'", TextView.class);
        target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
        target.tv_pm = Utils.findRequiredViewAsType(source, R.id.tv_pm, "field 'tv_pm'", TextView.class);
        target.tv_air = Utils.findRequiredViewAsType(source, R.id.tv_air, "field 'tv_air'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The view with id iv_scan, stored under the name viewAddDevice.
        viewAddDevice = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClick'");
        viewAddDevice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        // The view with id iv_more, stored under the name viewDeviceType.
        viewDeviceType = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClick'");
        viewDeviceType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Throws on a second unbind, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_loc = null;
        target.iv_wet = null;
        target.tv_wet = null;
        target.tv_temp = null;
        target.tv_pm = null;
        target.tv_air = null;
        target.refreshLayout = null;
        target.tabs = null;
        target.rv_tab = null;;
        target.viewPager = null;

        // Listeners are removed after the fields are cleared, so later clicks no longer reach the
        // fragment.
        viewAddDevice.setOnClickListener(null);
        viewAddDevice = null;
        viewDeviceType.setOnClickListener(null);
        viewDeviceType = null;
    }
}
