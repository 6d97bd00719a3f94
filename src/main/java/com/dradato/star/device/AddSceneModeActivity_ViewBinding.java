/*
 * Binds AddSceneModeActivity's views: it fills rl_one and rl_two from the layout and routes
 * tv_save clicks to onViewClick, and unbind undoes both.
 */
package com.dradato.star.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class AddSceneModeActivity_ViewBinding implements Unbinder {
  public AddSceneModeActivity target;

  public View saveView;

  public AddSceneModeActivity_ViewBinding(final AddSceneModeActivity target, View source) {
    this.target = target;

    View view;
    target.rl_one = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rl_one'", RecyclerView.class);
    target.rl_two = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rl_two'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    saveView = view;
    // The debouncing listener filters rapid repeat taps, so one save tap leads to one onViewClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSceneModeActivity target = this.target;
    // Target is cleared on the first unbind, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_one = null;
    target.rl_two = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
