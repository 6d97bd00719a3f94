/*
 * Binds AllDeviceFragment's rv as a required RecyclerView from the given view, and unbind sets it
 * back to null.
 */
package com.dradato.star.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class AllDeviceFragment_ViewBinding implements Unbinder {
  public AllDeviceFragment target;

  public AllDeviceFragment_ViewBinding(AllDeviceFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllDeviceFragment target = this.target;
    // Target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
