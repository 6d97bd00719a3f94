/*
 * ButterKnife binding for BleDeviceFragment: the constructor finds the required RecyclerView
 * R.id.rv in the inflated view and assigns it to the fragment, and unbind clears that reference.
 */
package com.dradato.star.device.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class BleDeviceFragment_ViewBinding implements Unbinder {
  public BleDeviceFragment target;

  public BleDeviceFragment_ViewBinding(BleDeviceFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BleDeviceFragment target = this.target;
    // A second unbind is refused because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
