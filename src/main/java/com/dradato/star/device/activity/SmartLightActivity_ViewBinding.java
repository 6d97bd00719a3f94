/*
 * Binds SmartLightActivity's views. The constructor looks up seven required views by id and writes
 * them into the activity's fields. It then attaches click listeners to five more views, each
 * forwarding to onViewClick. Those five clickable views are kept in fields so unbind can detach
 * their listeners. Each listener is a debouncing listener, so a tap arriving before the previous
 * one has been handled is dropped before it reaches the activity.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SmartLightActivity_ViewBinding implements Unbinder {
  public SmartLightActivity target;

  public View settingView;

  public View lightPanelView;

  public View switchView;

  public View timerView;

  public View saveView;

  public SmartLightActivity_ViewBinding(final SmartLightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.ll_cj = Utils.findRequiredViewAsType(source, R.id.ll_cj, "field 'll_cj'", LinearLayout.class);
    target.ll_nor = Utils.findRequiredViewAsType(source, R.id.ll_nor, "field 'll_nor'", LinearLayout.class);
    target.rl_light = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rl_light'", RelativeLayout.class);
    target.sb_change = Utils.findRequiredViewAsType(source, R.id.sb_change, "field 'sb_change'", SeekBar.class);
    target.sb_change2 = Utils.findRequiredViewAsType(source, R.id.sb_change2, "field 'sb_change2'", SeekBar.class);
    // The same lookup and wiring repeats for each clickable view; the local variable is reused,
    // and only the field keeps each view.
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_not_connect, "method 'onViewClick'");
    lightPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch, "method 'onViewClick'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_timer, "method 'onViewClick'");
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartLightActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout; code that uses those
    // fields after unbind gets null.
    target.iv_one = null;
    target.tv_state = null;
    target.ll_cj = null;
    target.ll_nor = null;
    target.rl_light = null;
    target.sb_change = null;
    target.sb_change2 = null;

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // the activity.
    settingView.setOnClickListener(null);
    settingView = null;
    lightPanelView.setOnClickListener(null);
    lightPanelView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    timerView.setOnClickListener(null);
    timerView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
