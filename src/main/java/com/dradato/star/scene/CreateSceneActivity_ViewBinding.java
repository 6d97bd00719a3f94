/*
 * Binds the scene activity's five views from the source view and sends taps on both tab icons to
 * onViewClick. unbind clears the stored target before anything else, so a second call throws
 * IllegalStateException instead of acting on views that are already gone. It removes the click
 * listeners through the target's fields before nulling those same fields, and this order is needed
 * because those fields are the only references this class holds to the icons.
 */
package com.dradato.star.scene;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class CreateSceneActivity_ViewBinding implements Unbinder {
  public CreateSceneActivity target;

  public CreateSceneActivity_ViewBinding(final CreateSceneActivity target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is absent from the layout or the view has another
    // type.
    target.iv_condition = Utils.findRequiredViewAsType(source, R.id.iv_condition, "field 'iv_condition'", ImageView.class);
    target.iv_task = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'iv_task'", ImageView.class);
    target.tv_condition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tv_condition'", TextView.class);
    target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Both tab icons go to onViewClick with the tapped view.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    };
    target.iv_condition.setOnClickListener(click);
    target.iv_task.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    CreateSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These listener calls read the icon fields, so they must run before the fields are set to
    // null.
    target.iv_condition.setOnClickListener(null);
    target.iv_task.setOnClickListener(null);
    target.iv_condition = null;
    target.iv_task = null;
    target.tv_condition = null;
    target.tv_task = null;
    target.viewPager = null;
  }
}
