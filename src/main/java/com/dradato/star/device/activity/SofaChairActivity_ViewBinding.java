/*
 * Wires the SofaChairActivity layout for ButterKnife. The constructor looks up the four views the
 * activity uses and attaches debounced click listeners to the unbind text and the settings button,
 * and both forward to onViewClick, which tells them apart by view id. The two clickable views are
 * kept so that unbind can detach their listeners. unbind clears the activity's view fields and
 * works only once.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SofaChairActivity_ViewBinding implements Unbinder {
  public SofaChairActivity target;

  public View removeView;

  public View settingsView;

  public SofaChairActivity_ViewBinding(final SofaChairActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or has another view type;
    // the quoted string names the field in that error.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_wifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
    target.iv_bluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'iv_bluetooth'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onViewClick'");
    removeView = view;
    // The debouncing listener filters rapid repeat clicks, so unbind or settings is not triggered
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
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
    SofaChairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call hit the check above and throw.
    this.target = null;

    target.iv_pic = null;
    target.iv_wifi = null;
    target.iv_bluetooth = null;
    target.rv = null;

    removeView.setOnClickListener(null);
    removeView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
