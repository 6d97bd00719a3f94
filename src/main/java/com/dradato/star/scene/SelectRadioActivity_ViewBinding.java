/*
 * Butter Knife binding for SelectRadioActivity. It looks up the required tv_city and rv views into
 * the activity's fields and wires debounced tv_right clicks to onViewClick. unbind may run only
 * once: it nulls the view fields, removes the click listener, and throws IllegalStateException if
 * the bindings are already cleared.
 */
package com.dradato.star.scene;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SelectRadioActivity_ViewBinding implements Unbinder {
  public SelectRadioActivity target;

  /**
   * Reference to tv_right, kept only so unbind can detach its listener.
   */
  public View view2131297089;

  public SelectRadioActivity_ViewBinding(final SelectRadioActivity target, View source) {
    this.target = target;

    View view;
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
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
    SelectRadioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.rv = null;

    view2131297089.setOnClickListener(null);
    view2131297089 = null;
  }
}
