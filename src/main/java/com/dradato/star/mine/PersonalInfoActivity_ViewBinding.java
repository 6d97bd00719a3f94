/*
 * Connects the account screen's layout to its code. The nickname label and avatar image are
 * written into the activity's fields. Clicks on the avatar, nickname row and security row go to
 * the activity's onViewClick. Calling unbind a second time throws.
 */
package com.dradato.star.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

/**
 * Keeps the three click-bound views so unbind can remove their listeners.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
    public PersonalInfoActivity target;
    public View iconClickView;
    public View clickView1;
    public View clickView2;

    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tv_renickname = Utils.findRequiredViewAsType(source, R.id.tv_renickname, "field 'tv_renickname'", TextView.class);
        // The avatar is both a field and a click target, so it is looked up once, cast for the
        // field, and the same view receives the listener.
        view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'iv_head_icon' and method 'onViewClick'");
        target.iv_head_icon = Utils.castView(view, R.id.iv_head_icon, "field 'iv_head_icon'", ImageView.class);
        iconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onViewClick'");
        clickView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_security, "method 'onViewClick'");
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
        // Clearing target first makes a repeated unbind throw. Removing the listeners stops the
        // views from keeping the activity reachable through the captured target.
        PersonalInfoActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_renickname = null;
        target.iv_head_icon = null;

        iconClickView.setOnClickListener(null);
        iconClickView = null;
        clickView1.setOnClickListener(null);
        clickView1 = null;
        clickView2.setOnClickListener(null);
        clickView2 = null;
    }
}
