/*
 * Binds WaterSensorActivity's six views and attaches debounced click listeners to the settings
 * button and the tv_more view, both of which call onViewClick. Both clickable views are kept so
 * that unbind can detach their listeners after clearing the activity's fields. unbind works once;
 * a second call throws IllegalStateException.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.BatteryView;

public class WaterSensorActivity_ViewBinding implements Unbinder {
  public WaterSensorActivity target;

  public View settingsView;

  public View moreView;

  public WaterSensorActivity_ViewBinding(final WaterSensorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the layout or has another type; the string names
    // the field in that error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", BatteryView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.water_warn = Utils.findRequiredViewAsType(source, R.id.water_warn, "field 'water_warn'", SwitchCompat.class);
    target.batter_warn = Utils.findRequiredViewAsType(source, R.id.batter_warn, "field 'batter_warn'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onViewClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_more is wired to the same handler as settings, and onViewClick decides by view id.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaterSensorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call hit the check above rather than dereferencing the
    // already cleared views.
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.batteryView = null;
    target.tv_num = null;
    target.water_warn = null;
    target.batter_warn = null;

    settingsView.setOnClickListener(null);
    settingsView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
