/*
 * Binds SofaActivity's views. The constructor fills the four view fields from the layout, then
 * wires tv_unbind and btn_settings to onViewClick through debouncing click listeners. It keeps
 * both of those views so unbind can detach their listeners. unbind clears the target first, so a
 * second call throws IllegalStateException, then nulls the fields and removes the listeners.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SofaActivity_ViewBinding implements Unbinder {
  public SofaActivity target;

  public View removeView;

  public View settingView;

  public SofaActivity_ViewBinding(final SofaActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the inflated layout or the view is not of the
    // requested type.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_wifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
    target.iv_bluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'iv_bluetooth'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onViewClick'");
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SofaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.iv_wifi = null;
    target.iv_bluetooth = null;
    target.rv = null;

    removeView.setOnClickListener(null);
    removeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
