/*
 * Copies the two views from the layout into SearchDevActivity's fields on construction and nulls
 * them on unbind; a second unbind throws IllegalStateException.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SearchDevActivity_ViewBinding implements Unbinder {
  public SearchDevActivity target;

  public SearchDevActivity_ViewBinding(SearchDevActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or of another type, and the label names the
    // field in that error.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchDevActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.rv = null;
  }
}
