/*
 * Wires the image and name views of one device-control row into its view holder, and clears them
 * on unbind. The constructor throws through Utils.findRequiredViewAsType if either view is missing
 * or has the wrong type.
 */
package com.dradato.star.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class DeviceControlAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DeviceControlAdapter.ViewHolder target;

  public DeviceControlAdapter$ViewHolder_ViewBinding(DeviceControlAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIv = Utils.findRequiredViewAsType(source, R.id.mIv, "field 'mIv'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceControlAdapter.ViewHolder target = this.target;
    // A second unbind call throws because the first one sets target to null before it clears the
    // holder's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mTvName = null;
  }
}
