/*
 * Binds the group screen's four views and sends taps on btn_del, tv_hint and iv_edit to
 * onViewClick. Each of those three views gets its own debouncing listener. The clickable views are
 * also kept in fields of this binding, because tv_hint and iv_edit have no field on the target.
 * unbind clears the target first, so a second call throws IllegalStateException. It then nulls the
 * target's fields and removes each listener through the kept views, so that order does not matter.
 */
package com.dradato.star.scene;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  public GroupDetailActivity target;

  /**
   * Holds the iv_edit view so unbind can remove its listener.
   */
  public View editView;

  public View btnDelView;

  public View hintView;

  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rv_task = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rv_task'", RecyclerView.class);
    // Found once as a plain view and then cast, so the field and the listener refer to the same
    // button.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onViewClick'");
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", Button.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // tv_hint is bound only for its click; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_hint, "method 'onViewClick'");
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.radioGroup = null;
    target.rv_task = null;
    target.btn_del = null;

    // Listeners are removed through this binding's own references, which stay valid after the
    // target's btn_del is nulled.
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
