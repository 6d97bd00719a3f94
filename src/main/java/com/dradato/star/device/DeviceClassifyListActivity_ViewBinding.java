/*
 * Connects DeviceClassifyListActivity to its layout. The three tab labels are stored in the
 * activity's fields and also get click listeners. The pager is only stored as a field, and the
 * search control only gets a click listener. Every listener forwards to onViewClick. The clicked
 * views are kept in view fields so unbind can detach them.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.CustomViewpager;

public class DeviceClassifyListActivity_ViewBinding implements Unbinder {
  public DeviceClassifyListActivity target;

  /**
   * Holds the tv_aide view so unbind can remove its listener.
   */
  public View view2131297028;

  public View view2131297033;

  public View view2131297114;

  public View view2131296390;

  public DeviceClassifyListActivity_ViewBinding(final DeviceClassifyListActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. castView then checks that the view
    // is a TextView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.tv_aide, "field 'tv_aide' and method 'onViewClick'");
    target.tv_aide = Utils.castView(view, R.id.tv_aide, "field 'tv_aide'", TextView.class);
    view2131297028 = view;
    // Debounced, so a second tap that comes before the main thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ble, "field 'tv_ble' and method 'onViewClick'");
    target.tv_ble = Utils.castView(view, R.id.tv_ble, "field 'tv_ble'", TextView.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi, "field 'tv_wifi' and method 'onViewClick'");
    target.tv_wifi = Utils.castView(view, R.id.tv_wifi, "field 'tv_wifi'", TextView.class);
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The pager gets no click listener, so unbind only nulls its field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewpager.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClick'");
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceClassifyListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_aide = null;
    target.tv_ble = null;
    target.tv_wifi = null;
    target.viewpager = null;

    // Listeners are removed before the references are dropped, so the released activity gets no
    // further clicks.
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
  }
}
