/*
 * Binds the seven views of AddBleDeviceActivity by id, sends clicks on its research and reconnect
 * buttons to onViewClicked, and undoes all of it in unbind. Each button is looked up as a plain
 * View first, so that one reference can be cast into the field, kept for unbind and given a click
 * listener. DebouncingOnClickListener ignores rapid repeat clicks. unbind may run only once: it
 * sets target to null, clears every field and removes both listeners.
 */
package com.dradato.star.device.ble;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class AddBleDeviceActivity_ViewBinding implements Unbinder {
  public AddBleDeviceActivity target;

  public View viewResearch;

  public View viewReconnect;

  public AddBleDeviceActivity_ViewBinding(final AddBleDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mLlSearching = Utils.findRequiredViewAsType(source, R.id.mLlSearching, "field 'mLlSearching'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnResearch, "field 'mBtnResearch' and method 'onViewClicked'");
    target.mBtnResearch = Utils.castView(view, R.id.mBtnResearch, "field 'mBtnResearch'", Button.class);
    viewResearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlSearchNoResult = Utils.findRequiredViewAsType(source, R.id.mLlSearchNoResult, "field 'mLlSearchNoResult'", LinearLayout.class);
    target.mLlConnecting = Utils.findRequiredViewAsType(source, R.id.mLlConnecting, "field 'mLlConnecting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnReconnect, "field 'mBtnReconnect' and method 'onViewClicked'");
    target.mBtnReconnect = Utils.castView(view, R.id.mBtnReconnect, "field 'mBtnReconnect'", Button.class);
    viewReconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlConnectFail = Utils.findRequiredViewAsType(source, R.id.mLlConnectFail, "field 'mLlConnectFail'", LinearLayout.class);
    target.mRvResult = Utils.findRequiredViewAsType(source, R.id.mRvResult, "field 'mRvResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddBleDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlSearching = null;
    target.mBtnResearch = null;
    target.mLlSearchNoResult = null;
    target.mLlConnecting = null;
    target.mBtnReconnect = null;
    target.mLlConnectFail = null;
    target.mRvResult = null;

    // The listeners are removed as well as the fields cleared, because each anonymous listener
    // holds target and would otherwise keep the activity reachable through its view.
    viewResearch.setOnClickListener(null);
    viewResearch = null;
    viewReconnect.setOnClickListener(null);
    viewReconnect = null;
  }
}
