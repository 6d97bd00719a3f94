/*
 * Butter Knife binding for SelectDelayActivity. The constructor looks up the three required
 * NumberPicker views into the activity's fields and routes debounced tv_right clicks to
 * onViewClick. unbind reverses this once, nulling the fields and removing the click listener.
 */
package com.dradato.star.scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.NumberPicker;

public class SelectDelayActivity_ViewBinding implements Unbinder {
  public SelectDelayActivity target;

  /**
   * Kept so unbind can detach the click listener from the same tv_right view.
   */
  public View view2131297089;

  public SelectDelayActivity_ViewBinding(final SelectDelayActivity target, View source) {
    this.target = target;

    View view;
    target.np_operators = Utils.findRequiredViewAsType(source, R.id.np_operators, "field 'np_operators'", NumberPicker.class);
    target.np_operator_value = Utils.findRequiredViewAsType(source, R.id.np_operator_value, "field 'np_operator_value'", NumberPicker.class);
    target.np_operator_second = Utils.findRequiredViewAsType(source, R.id.np_operator_second, "field 'np_operator_second'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDelayActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.np_operators = null;
    target.np_operator_value = null;
    target.np_operator_second = null;

    view2131297089.setOnClickListener(null);
    view2131297089 = null;
  }
}
