/*
 * Assigns TestActivity's radaView from the layout when constructed and sets it back to null on
 * unbind. findRequiredViewAsType fails if the id is missing or the view is not a RadaView.
 */
package com.dradato.star.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.loading.RadaView;

public class TestActivity_ViewBinding implements Unbinder {
  public TestActivity target;

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.radaView = Utils.findRequiredViewAsType(source, R.id.radaView, "field 'radaView'", RadaView.class);
  }

  /**
   * A second call throws, because the first one cleared target.
   */
  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radaView = null;
  }
}
