/*
 * Binds the views of a DeviceDetailActivity layout to the activity's fields and sends clicks on
 * three views to its onViewClicked handler, following ButterKnife's Unbinder contract. The
 * constructor looks up each view by id under the given root, and ButterKnife's Utils throws if a
 * view is missing or has the wrong type. The three clickable views are kept in this object's own
 * fields so that unbind can detach their listeners. unbind may run only once: it clears the
 * target, the activity's view fields and the listeners, and a second call throws.
 */
package com.dradato.star.device.ble;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.star.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  public DeviceDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the disconnect and clickable fields below
   * serve the same purpose.
   */
  public View reconnectView;

  public View disconnectView;

  public View clickableView;

  public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'mIvWifi'", ImageView.class);
    target.mIvBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'mIvBluetooth'", ImageView.class);
    // The description string names both the field and the handler, so a lookup failure reports
    // which binding is broken.
    view = Utils.findRequiredView(source, R.id.btn_reconnect, "field 'mBtnReconnect' and method 'onViewClicked'");
    target.mBtnReconnect = Utils.castView(view, R.id.btn_reconnect, "field 'mBtnReconnect'", Button.class);
    reconnectView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach doClick, so
    // onViewClicked is not called twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlNotConnect = Utils.findRequiredViewAsType(source, R.id.ll_not_connect, "field 'mLlNotConnect'", LinearLayout.class);
    target.mLlConnecting = Utils.findRequiredViewAsType(source, R.id.ll_connecting, "field 'mLlConnecting'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_disconnect, "field 'mBtnDisconnect' and method 'onViewClicked'");
    target.mBtnDisconnect = Utils.castView(view, R.id.btn_disconnect, "field 'mBtnDisconnect'", Button.class);
    disconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlConnected = Utils.findRequiredViewAsType(source, R.id.ll_connected, "field 'mLlConnected'", LinearLayout.class);
    // This view gets a listener but no activity field, so clickableView is the only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.clickable, "method 'onViewClicked'");
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that were already
    // cleared.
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

    // Removing the listeners stops the views from calling into an activity whose fields are now
    // null.
    reconnectView.setOnClickListener(null);
    reconnectView = null;
    disconnectView.setOnClickListener(null);
    disconnectView = null;
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
