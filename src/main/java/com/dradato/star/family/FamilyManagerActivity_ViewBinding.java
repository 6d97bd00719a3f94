/*
 * Binds FamilyManagerActivity's list view and routes debounced clicks on the add view to its
 * onViewClick. unbind clears the list field and detaches that listener, and it may run only once.
 */
package com.dradato.star.family;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class FamilyManagerActivity_ViewBinding implements Unbinder {
  public FamilyManagerActivity target;

  public View clickView;

  public FamilyManagerActivity_ViewBinding(final FamilyManagerActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // This throws if the layout has no add view, since the activity's @OnClick handler depends on
    // it.
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // Detaching the listener drops its reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
