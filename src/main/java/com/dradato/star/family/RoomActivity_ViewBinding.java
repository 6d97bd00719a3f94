/*
 * Binds RoomActivity's required list view and clears it on unbind; a second unbind throws because
 * the target has already been set to null.
 */
package com.dradato.star.family;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class RoomActivity_ViewBinding implements Unbinder {
  public RoomActivity target;

  public RoomActivity_ViewBinding(RoomActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
