/*
 * Connects CommonDeviceSetting to its layout. The constructor looks up the image, reverse row and
 * switch by id and stores them in the activity's fields, then routes clicks on six views to
 * OnViewClick. Each clicked view is also kept in a view field here, so unbind can detach its
 * listener and drop the reference. The layout must already be in place when the constructor runs,
 * and unbind may run only once.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class CommonDeviceSetting_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks this binding as already released.
   */
  public CommonDeviceSetting target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  public View view2131296384;

  public View view2131296387;

  public View view2131296821;

  public View view2131296826;

  public View view2131296837;

  public View view2131296841;

  /**
   * Field lookups come first, then the click views. Every lookup is required and throws if source
   * lacks the id or the view has the wrong type.
   */
  public CommonDeviceSetting_ViewBinding(final CommonDeviceSetting target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rl_reverse = Utils.findRequiredViewAsType(source, R.id.rl_reverse, "field 'rl_reverse'", RelativeLayout.class);
    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'OnViewClick'");
    view2131296384 = view;
    // The debouncing listener ignores further taps until the main thread re-enables it, so a quick
    // double tap calls OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'OnViewClick'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'OnViewClick'");
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renameDev, "method 'OnViewClick'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room, "method 'OnViewClick'");
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'OnViewClick'");
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonDeviceSetting target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the released views.
    target.iv = null;
    target.rl_reverse = null;
    target.btn_switch = null;

    // Each stored view loses its listener before its reference is dropped, so later taps reach
    // nothing.
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
  }
}
