/*
 * Binds WelcomeActivity's banner field to the view with id banner when constructed and clears it
 * on unbind. findRequiredViewAsType fails if the view is missing or is not a Banner.
 */
package com.dradato.star.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.youth.banner.Banner;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  /**
   * A second call throws, because the first one cleared target.
   */
  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
