/*
 * Wires CommonSwitchActivity to its layout: the constructor finds each bound view, stores it in
 * the activity's fields, and attaches a click listener that forwards to onViewClick. The clickable
 * views are also kept here so unbind can detach their listeners and clear every reference. unbind
 * may be called only once.
 */
package com.dradato.star.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class CommonSwitchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public CommonSwitchActivity target;

  /**
   * Kept so unbind can remove this view's listener, since tv_title_right and tv_timer have no
   * activity field.
   */
  public View viewIvOne;

  public View viewIvTwo;

  public View viewIvThree;

  public View viewTvOne;

  public View viewTvTwo;

  public View viewTvThree;

  public View viewLlOn;

  public View viewLlOff;

  public View viewTitleRight;

  public View viewTimer;

  public CommonSwitchActivity_ViewBinding(CommonSwitchActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the layout lacks the id or the view has another
    // type, so a layout mismatch fails here instead of later.
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_one, "field 'iv_one' and method 'onViewClick'");
    target.iv_one = Utils.castView(view, R.id.iv_one, "field 'iv_one'", ImageView.class);
    viewIvOne = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, and each of these listeners calls
    // onViewClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_two, "field 'iv_two' and method 'onViewClick'");
    target.iv_two = Utils.castView(view, R.id.iv_two, "field 'iv_two'", ImageView.class);
    viewIvTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_three, "field 'iv_three' and method 'onViewClick'");
    target.iv_three = Utils.castView(view, R.id.iv_three, "field 'iv_three'", ImageView.class);
    viewIvThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tv_one' and method 'onViewClick'");
    target.tv_one = Utils.castView(view, R.id.tv_one, "field 'tv_one'", TextView.class);
    viewTvOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tv_two' and method 'onViewClick'");
    target.tv_two = Utils.castView(view, R.id.tv_two, "field 'tv_two'", TextView.class);
    viewTvTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tv_three' and method 'onViewClick'");
    target.tv_three = Utils.castView(view, R.id.tv_three, "field 'tv_three'", TextView.class);
    viewTvThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_on, "field 'll_on' and method 'onViewClick'");
    target.ll_on = Utils.castView(view, R.id.ll_on, "field 'll_on'", LinearLayout.class);
    viewLlOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_off, "field 'll_off' and method 'onViewClick'");
    target.ll_off = Utils.castView(view, R.id.ll_off, "field 'll_off'", LinearLayout.class);
    viewLlOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Only the click is bound here, because the activity has no field for the title-right view.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound for clicks only, like the title-right view. The activity tells the two apart by id in
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_timer, "method 'onViewClick'");
    viewTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonSwitchActivity target = this.target;
    // Clears target before the fields, so the binding cannot be used again and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_one = null;
    target.ll_two = null;
    target.ll_three = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.ll_on = null;
    target.ll_off = null;

    // Removing each listener drops the anonymous listener's hold on the activity before the view
    // reference is cleared.
    viewIvOne.setOnClickListener(null);
    viewIvOne = null;
    viewIvTwo.setOnClickListener(null);
    viewIvTwo = null;
    viewIvThree.setOnClickListener(null);
    viewIvThree = null;
    viewTvOne.setOnClickListener(null);
    viewTvOne = null;
    viewTvTwo.setOnClickListener(null);
    viewTvTwo = null;
    viewTvThree.setOnClickListener(null);
    viewTvThree = null;
    viewLlOn.setOnClickListener(null);
    viewLlOn = null;
    viewLlOff.setOnClickListener(null);
    viewLlOff = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewTimer.setOnClickListener(null);
    viewTimer = null;
  }
}
