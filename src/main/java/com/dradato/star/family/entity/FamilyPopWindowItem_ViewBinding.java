/*
 * Looks up the name text and check icon of a FamilyPopWindowItem row in its inflated view, and
 * clears both on unbind.
 */
package com.dradato.star.family.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class FamilyPopWindowItem_ViewBinding implements Unbinder {
  public FamilyPopWindowItem target;

  public FamilyPopWindowItem_ViewBinding(FamilyPopWindowItem target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so the row layout must keep both views.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    FamilyPopWindowItem target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.checkIv = null;
  }
}
