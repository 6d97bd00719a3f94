/*
 * Connects the account-and-security screen's layout to its code. The phone label is written into
 * the activity, and clicks on the edit-phone and edit-password rows go to its onViewClick. The two
 * row views are kept here so unbind can detach them.
 */
package com.dradato.star.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class PhoneAndPwdActivity_ViewBinding implements Unbinder {
    public PhoneAndPwdActivity target;
    public View clickView1;
    public View clickView2;

    /**
     * A missing id, or a phone view that is not a TextView, throws here during binding.
     */
    public PhoneAndPwdActivity_ViewBinding(final PhoneAndPwdActivity target, View source) {
        this.target = target;

        View view;
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_edit_phone, "method 'onViewClick'");
        clickView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_edit_pwd, "method 'onViewClick'");
        clickView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw. Removing the listeners then frees the
        // activity held by their captured target.
        PhoneAndPwdActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_phone = null;

        clickView1.setOnClickListener(null);
        clickView1 = null;
        clickView2.setOnClickListener(null);
        clickView2 = null;
    }
}
