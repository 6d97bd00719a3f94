/*
 * Butter Knife binding for PrivatePolicy. The constructor fills its title and WebView fields and
 * wires the back icon to onViewClicked; unbind reverses each step.
 */
package com.dradato.star.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class PrivatePolicy_ViewBinding implements Unbinder {
    public PrivatePolicy target;

    /**
     * Holds the back icon so unbind can detach its click listener.
     */
    public View backView;

    public PrivatePolicy_ViewBinding(final PrivatePolicy target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // A missing ivBack view makes this call throw. The message names the method that was to
        // receive the clicks.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls finish
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PrivatePolicy target = this.target;
        // The target is cleared first, so a second unbind call fails on the null check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.webView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
