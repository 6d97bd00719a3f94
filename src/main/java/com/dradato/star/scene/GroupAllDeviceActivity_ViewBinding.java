/*
 * Binds the activity's RecyclerView and clears it on unbind. The target is cleared first, so a
 * second unbind throws IllegalStateException.
 */
package com.dradato.star.scene;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class GroupAllDeviceActivity_ViewBinding implements Unbinder {
  public GroupAllDeviceActivity target;

  public GroupAllDeviceActivity_ViewBinding(GroupAllDeviceActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupAllDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
