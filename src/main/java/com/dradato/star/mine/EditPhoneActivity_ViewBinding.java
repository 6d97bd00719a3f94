/*
 * Binds EditPhoneActivity's two rows, three inputs and countdown button from the root view, and
 * routes clicks on the get-code and confirm buttons to onViewClick. unbind nulls every bound field
 * and removes both listeners. Calling it twice throws.
 */
package com.dradato.star.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.CountDownTextView;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  public EditPhoneActivity target;

  /**
   * Both buttons are kept so unbind can clear their listeners later.
   */
  public View getCodeView;
  public View submitView;

  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is missing from the layout or the view's
    // type does not match.
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.rl_pwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rl_pwd'", RelativeLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The get-code view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", CountDownTextView.class);
    getCodeView = view;
    // Debounced, so taps in quick succession do not each fire a code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The confirm button is wired only for clicks and has no field.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPhoneActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_phone = null;
    target.et_pwd = null;
    target.rl_pwd = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_get_code = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
