/*
 * Connects DeviceManagerActivity to its layout. The right-hand text and the list are stored in the
 * activity's fields, and clicks on tv_remove go to onViewClick through a debouncing listener.
 * unbind clears both fields and the listener, and throws if called a second time.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class DeviceManagerActivity_ViewBinding implements Unbinder {
  public DeviceManagerActivity target;

  public View view2131296808;

  public DeviceManagerActivity_ViewBinding(final DeviceManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "method 'onViewClick'");
    // Kept only so unbind can remove the remove button's listener.
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.rv = null;

    view2131296808.setOnClickListener(null);
    view2131296808 = null;
  }
}
