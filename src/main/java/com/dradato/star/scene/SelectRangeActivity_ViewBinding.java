/*
 * Connects a SelectRangeActivity to its inflated layout: the constructor looks up nine views into
 * the activity's fields and hooks six click targets, and unbind reverses both. The binding keeps
 * the activity and the click views so that unbind can null the fields and detach the listeners;
 * unbind may run only once.
 */
package com.dradato.star.scene;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

/**
 * Binds SelectRangeActivity's range views and its six click targets (the three operators, plus,
 * minus and next), which all go to onViewClick. Every lookup is required.
 */
public class SelectRangeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  public SelectRangeActivity target;

  /**
   * Kept only so unbind can remove the listeners it set; null after unbind.
   */
  public View[] clickViews;

  public SelectRangeActivity_ViewBinding(final SelectRangeActivity target, View source) {
    this.target = target;

    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tv_max = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tv_max'", TextView.class);
    target.sb_change = Utils.findRequiredViewAsType(source, R.id.sb_change, "field 'sb_change'", SeekBar.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // tv_one, tv_two and tv_three are both field bindings above and click targets here.
    int[] ids = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.iv_add, R.id.iv_sub, R.id.tv_right};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Butter Knife's required lookup throws when the id is absent from source, so a layout
      // without any of these ids fails here rather than later.
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClick'");
      clickViews[i] = view;
      // The debouncing listener drops taps that follow a handled tap too closely, so a double tap
      // reaches onViewClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared before the views are released.
    SelectRangeActivity target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_min = null;
    target.tv_max = null;
    target.sb_change = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_city = null;
    target.ll = null;
    target.tv_num = null;

    // clickViews is still set here because a second unbind throws above before reaching this loop.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
