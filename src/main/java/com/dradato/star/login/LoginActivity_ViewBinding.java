/*
 * Binds LoginActivity's sliding tab strip and view pager from the given root into its fields, and
 * clears them on unbind. A second unbind throws.
 */
package com.dradato.star.login;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.SlidingTabLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // The target is cleared on the first unbind, so a repeat call fails here instead of
        // touching the activity again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
