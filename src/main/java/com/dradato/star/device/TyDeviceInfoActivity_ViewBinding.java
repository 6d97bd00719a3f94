/*
 * Binds TyDeviceInfoActivity's rv field to the RecyclerView in the source view and clears it in
 * unbind.
 */
package com.dradato.star.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TyDeviceInfoActivity_ViewBinding implements Unbinder {
  public TyDeviceInfoActivity target;

  public TyDeviceInfoActivity_ViewBinding(TyDeviceInfoActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TyDeviceInfoActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
