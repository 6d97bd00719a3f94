/*
 * Connects DeviceDetailActivity_newbk to its layout. The constructor looks up each bound view by
 * id, stores it in the activity's field and routes clicks on the reconnect, disconnect and back
 * views to onViewClicked. unbind reverses this once, clearing the fields and listeners so the
 * views no longer reference the activity.
 */
package com.dradato.star.device.ble;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class DeviceDetailActivity_newbk_ViewBinding implements Unbinder {
  public DeviceDetailActivity_newbk target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; the back view has no
   * activity field, only this reference.
   */
  public View viewReconnect;

  public View viewDisconnect;

  public View viewBack;

  /**
   * Each required lookup throws if the id is missing from source or, for typed lookups, if the
   * view has another class, so the layout must contain every bound id.
   */
  public DeviceDetailActivity_newbk_ViewBinding(final DeviceDetailActivity_newbk target, View source) {
    this.target = target;

    View view;
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'mIvWifi'", ImageView.class);
    target.mIvBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'mIvBluetooth'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_reconnect, "field 'mBtnReconnect' and method 'onViewClicked'");
    target.mBtnReconnect = Utils.castView(view, R.id.btn_reconnect, "field 'mBtnReconnect'", Button.class);
    viewReconnect = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlNotConnect = Utils.findRequiredViewAsType(source, R.id.ll_not_connect, "field 'mLlNotConnect'", LinearLayout.class);
    target.mLlConnecting = Utils.findRequiredViewAsType(source, R.id.ll_connecting, "field 'mLlConnecting'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_disconnect, "field 'mBtnDisconnect' and method 'onViewClicked'");
    target.mBtnDisconnect = Utils.castView(view, R.id.btn_disconnect, "field 'mBtnDisconnect'", Button.class);
    viewDisconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlConnected = Utils.findRequiredViewAsType(source, R.id.ll_connected, "field 'mLlConnected'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceDetailActivity_newbk target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvName = null;
    target.mIvWifi = null;
    target.mIvBluetooth = null;
    target.mBtnReconnect = null;
    target.mLlNotConnect = null;
    target.mLlConnecting = null;
    target.mRv = null;
    target.mBtnDisconnect = null;
    target.mLlConnected = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    viewReconnect.setOnClickListener(null);
    viewReconnect = null;
    viewDisconnect.setOnClickListener(null);
    viewDisconnect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
