/*
 * Connects CommonLampActivity to its layout through ButterKnife. The switch image iv is both a
 * bound field and a click target, and the back and timer views only forward clicks to onViewClick.
 * unbind clears the fields and detaches all three listeners.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class CommonLampActivity_ViewBinding implements Unbinder {
  public CommonLampActivity target;

  public View ivView;

  public View backView;

  public View timerView;

  public CommonLampActivity_ViewBinding(final CommonLampActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the same instance serves as the iv field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClick'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
    ivView = view;
    // Quick repeated taps are collapsed into one, limiting duplicate toggle publishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_timer, "method 'onViewClick'");
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommonLampActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_switch = null;

    // The listeners are removed before references are dropped so no click can reach the released
    // activity.
    ivView.setOnClickListener(null);
    ivView = null;
    backView.setOnClickListener(null);
    backView = null;
    timerView.setOnClickListener(null);
    timerView = null;
  }
}
