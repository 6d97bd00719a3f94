/*
 * Looks up the progress indicator in the layout root, assigns it to ZigbeeBindActivity.avi, and
 * clears that reference on unbind.
 */
package com.dradato.star.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.loading.AVLoadingIndicatorView;

public class ZigbeeBindActivity_ViewBinding implements Unbinder {
  public ZigbeeBindActivity target;

  public ZigbeeBindActivity_ViewBinding(ZigbeeBindActivity target, View source) {
    this.target = target;

    // The required lookup throws if R.id.avi is missing or is not an AVLoadingIndicatorView.
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    ZigbeeBindActivity target = this.target;
    // A second unbind throws instead of silently passing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avi = null;
  }
}
