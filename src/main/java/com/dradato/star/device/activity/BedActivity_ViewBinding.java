/*
 * Connects BedActivity to its layout through ButterKnife. The constructor looks up the four image
 * and list views and routes clicks on the right action and back views to onViewClick. unbind
 * reverses all of it so the views are no longer held.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class BedActivity_ViewBinding implements Unbinder {
  public BedActivity target;

  public View actionRightView;

  public View backView;

  /**
   * Each lookup throws if the id is missing from source or has the wrong type; the quoted text
   * names the field or method in that error.
   */
  public BedActivity_ViewBinding(final BedActivity target, View source) {
    this.target = target;

    View view;
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_wifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
    target.iv_bluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'iv_bluetooth'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_right, "method 'onViewClick'");
    actionRightView = view;
    // Repeated clicks in quick succession are collapsed so onViewClick runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BedActivity target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.iv_wifi = null;
    target.iv_bluetooth = null;
    target.rv = null;

    // Listeners are detached before the view references are dropped so the views stop calling into
    // the activity.
    actionRightView.setOnClickListener(null);
    actionRightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
