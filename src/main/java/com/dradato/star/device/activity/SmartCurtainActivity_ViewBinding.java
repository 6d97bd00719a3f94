/*
 * Binds SmartCurtainActivity's views to the layout and sends clicks on five views to its
 * onViewClick method. The constructor finds each view under the given root, fills the activity's
 * fields and attaches a listener to each clickable view. unbind may run once; it clears those
 * fields and detaches every listener through the View fields kept for that purpose.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SmartCurtainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so calling unbind twice throws IllegalStateException.
   */
  public SmartCurtainActivity target;

  public View djfzView;
  public View settingView;
  public View openView;
  public View stopView;
  public View closeView;

  public SmartCurtainActivity_ViewBinding(SmartCurtainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes findRequiredViewAsType throw at bind time
    // rather than leave a null field.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.iv_open = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'iv_open'", ImageView.class);
    target.iv_pause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'iv_pause'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);

    target.tv_wz = Utils.findRequiredViewAsType(source, R.id.tv_wz, "", TextView.class);
    // The same view is assigned to ll_djfz through castView and also receives a click listener.
    view = Utils.findRequiredView(source, R.id.ll_djfz, "field 'll_djfz' and method 'onViewClick'");
    target.ll_djfz = Utils.castView(view, R.id.ll_djfz, "", LinearLayout.class);
    djfzView = view;
    // The debouncing listener drops rapid repeated clicks, then passes the view to onViewClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    // The settings button is bound only for clicks; settingView is its sole reference here.
    view = Utils.findRequiredView(source, R.id.btnSetting, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_open, "method 'onViewClick'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_pause, "method 'onViewClick'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });


    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onViewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartCurtainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Nulling these fields means the activity must not touch its views after unbind.
    target.iv = null;
    target.iv_open = null;
    target.iv_pause = null;
    target.iv_close = null;
    target.tv_wz = null;

    target.ll_djfz =null;
    djfzView.setOnClickListener(null);
    djfzView = null;

    settingView.setOnClickListener(null);
    settingView = null;

    openView.setOnClickListener(null);
    openView = null;

    stopView.setOnClickListener(null);
    stopView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
