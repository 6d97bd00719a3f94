/*
 * Butter Knife binding for SelectMsgActivity. It fills the required rv field and sends debounced
 * tv_right clicks to onViewClick. unbind clears both and works only once.
 */
package com.dradato.star.scene;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SelectMsgActivity_ViewBinding implements Unbinder {
  public SelectMsgActivity target;

  /**
   * Held so unbind can remove the listener it set on tv_right.
   */
  public View view2131297089;

  public SelectMsgActivity_ViewBinding(final SelectMsgActivity target, View source) {
    this.target = target;

    View view;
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
    SelectMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw IllegalStateException.
    this.target = null;

    target.rv = null;

    view2131297089.setOnClickListener(null);
    view2131297089 = null;
  }
}
