/*
 * Connects LoginFragment to its inflated layout: the constructor fills the two EditText fields and
 * routes clicks on the four login-page controls to onViewClick, and unbind undoes both.
 * ButterKnife.bind in the fragment's onCreateView returns this object, which the fragment keeps as
 * unbinder.
 */
package com.dradato.star.login.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind call be detected.
   */
  public LoginFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  public View forgetPwdView;

  public View loginView;

  public View qqLoginView;

  public View wxLoginView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing id in the layout throws here, with the field named in the message.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClick'");
    forgetPwdView = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, then passes
    // the tapped view to onViewClick, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onViewClick'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'onViewClick'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else, so the check above catches a repeated call.
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;

    // Removing each listener drops its reference to the fragment.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
