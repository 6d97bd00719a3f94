/*
 * Connects FamilyAddActivity's name field, room list and location label to views under the source,
 * sends back and save clicks to onViewClick through debouncing listeners, and loads the default
 * room names array. unbind undoes the field and listener wiring.
 */
package com.dradato.star.family;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class FamilyAddActivity_ViewBinding implements Unbinder {
  public FamilyAddActivity target;

  public View backView;

  public View saveView;

  public FamilyAddActivity_ViewBinding(final FamilyAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_geo_name = Utils.findRequiredViewAsType(source, R.id.tv_geo_name, "field 'tv_geo_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.defaultFamilyArray = source.getContext().getResources().getStringArray(R.array.default_rooms_name);
  }

  @Override
  public void unbind() {
    FamilyAddActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.rv = null;
    target.tv_geo_name = null;

    // Removing the listeners keeps these views from calling into the activity after unbind;
    // defaultFamilyArray is left as it is.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
