/*
 * Connects SearchWifiActivity's two fields and its click handler to views in the source layout,
 * and undoes that in unbind. The constructor keeps the two clickable views so unbind can clear
 * their listeners.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchWifiActivity_ViewBinding implements Unbinder {
  public SearchWifiActivity target;

  public View wifiSettingsView;

  public View nextButtonView;

  public SearchWifiActivity_ViewBinding(final SearchWifiActivity target, View source) {
    this.target = target;

    View view;
    target.tv_wifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi2, "field 'tv_wifi'", TextView.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'et_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next2, "method 'onViewClick'");
    nextButtonView = view;
    // Both views route to onViewClick, which tells them apart by id; the debouncing listener
    // ignores clicks that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
      view = Utils.findRequiredView(source, R.id.tv_wifi_cs, "method 'onViewClick'");
      wifiSettingsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClick(p0);
          }
      });
  }

  @Override
  public void unbind() {
    SearchWifiActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wifi = null;
    target.et_pwd = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
      wifiSettingsView.setOnClickListener(null);
      wifiSettingsView = null;
  }
}
