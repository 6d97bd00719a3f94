/*
 * Binds WSDCGActivity's four display views and routes debounced clicks on the settings button to
 * onViewClick. The settings view is kept so that unbind can remove its listener. unbind also nulls
 * the activity's view fields.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.BatteryView;

public class WSDCGActivity_ViewBinding implements Unbinder {
  public WSDCGActivity target;

  public View settingsView;

  public WSDCGActivity_ViewBinding(final WSDCGActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the layout or has another type; the string names
    // the field in that error.
    target.tv_wendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tv_wendu'", TextView.class);
    target.tv_shidu = Utils.findRequiredViewAsType(source, R.id.tv_shidu, "field 'tv_shidu'", TextView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", BatteryView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onViewClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WSDCGActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException instead of touching
    // the views again.
    this.target = null;

    target.tv_wendu = null;
    target.tv_shidu = null;
    target.batteryView = null;
    target.tv_num = null;

    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
