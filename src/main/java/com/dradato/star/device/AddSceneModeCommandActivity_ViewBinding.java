/*
 * Binds AddSceneModeCommandActivity's views: et_content and rv are looked up as required views of
 * the stated types and assigned into the activity, and tv_save clicks are routed to onViewClick.
 * unbind clears those fields and removes the listener.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class AddSceneModeCommandActivity_ViewBinding implements Unbinder {
  public AddSceneModeCommandActivity target;

  public View saveView;

  public AddSceneModeCommandActivity_ViewBinding(final AddSceneModeCommandActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    saveView = view;
    // Rapid repeat taps are filtered, so one save tap leads to one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSceneModeCommandActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.rv = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
