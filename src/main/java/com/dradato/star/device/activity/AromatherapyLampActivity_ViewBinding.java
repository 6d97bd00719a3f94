/*
 * Looks up the four status views and sends clicks from the five buttons to onViewClick through
 * debouncing listeners. Each button view is kept in a field so that unbind can detach its listener
 * and drop the reference.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class AromatherapyLampActivity_ViewBinding implements Unbinder {
  public AromatherapyLampActivity target;

  /**
   * Each button view is held only so that unbind can clear its click listener.
   */
  public View settingsView;

  public View switchView;

  public View timerView;

  public View powerModeView;

  public View hxdModeView;

  public AromatherapyLampActivity_ViewBinding(final AromatherapyLampActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, so the
    // layout must contain all four status views.
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    target.iv_pw = Utils.findRequiredViewAsType(source, R.id.iv_pw, "field 'iv_pw'", ImageView.class);
    target.iv_hxd = Utils.findRequiredViewAsType(source, R.id.iv_hxd, "field 'iv_hxd'", ImageView.class);
    // All five buttons go to the single onViewClick method, which tells them apart by view id. The
    // lookup message names that method so a missing button is reported against it.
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
    view = Utils.findRequiredView(source, R.id.btn_switch, "method 'onViewClick'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_timer, "method 'onViewClick'");
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_powerMode, "method 'onViewClick'");
    powerModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hxdMode, "method 'onViewClick'");
    hxdModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AromatherapyLampActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the activity from holding views after unbinding.
    target.iv_switch = null;
    target.tv_switch = null;
    target.iv_pw = null;
    target.iv_hxd = null;

    // Removing every listener stops the kept button views from still calling into the activity,
    // and nulling the fields releases them.
    settingsView.setOnClickListener(null);
    settingsView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    timerView.setOnClickListener(null);
    timerView = null;
    powerModeView.setOnClickListener(null);
    powerModeView = null;
    hxdModeView.setOnClickListener(null);
    hxdModeView = null;
  }
}
