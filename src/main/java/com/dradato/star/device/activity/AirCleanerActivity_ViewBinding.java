/*
 * Looks up the image and text views and sends clicks from both buttons to onViewClick. The button
 * views are kept so that unbind can detach their listeners.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class AirCleanerActivity_ViewBinding implements Unbinder {
  public AirCleanerActivity target;

  public View settingsView;

  public View switchView;

  public AirCleanerActivity_ViewBinding(final AirCleanerActivity target, View source) {
    this.target = target;

    View view;
    target.iv_circle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'iv_circle'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onViewClick'");
    settingsView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before onViewClick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The switch button uses the same handler method, and onViewClick tells the two buttons apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.btn_switch, "method 'onViewClick'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AirCleanerActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_circle = null;
    target.tv_num = null;

    // Removing the listeners stops the kept views from still calling into the activity.
    settingsView.setOnClickListener(null);
    settingsView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
