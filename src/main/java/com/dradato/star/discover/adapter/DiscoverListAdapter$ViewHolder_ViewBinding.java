/*
 * Connects a discover row holder's image and two text fields to views found under the given source
 * view, and clears those fields again on unbind.
 */
package com.dradato.star.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class DiscoverListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DiscoverListAdapter$ViewHolder target;

  public DiscoverListAdapter$ViewHolder_ViewBinding(DiscoverListAdapter$ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so a layout change
    // fails when binding instead of later.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscoverListAdapter$ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
