/*
 * Wires the next, minus and add buttons of OperatorValueActivity to its onViewClick through
 * debouncing click listeners, and removes those listeners again in unbind. Only clicks are bound
 * here, since the activity finds its other views with findViewById.
 */
package com.dradato.star.scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class OperatorValueActivity_ViewBinding implements Unbinder {
    public OperatorValueActivity target;

    public View nextView;
    public View minusView;
    public View addView;

    /**
     * findRequiredView throws when an id is missing from the layout, so all three buttons must
     * exist; each listener ignores rapid repeat clicks before it passes the view to onViewClick.
     */
    public OperatorValueActivity_ViewBinding(final OperatorValueActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_minus, "method 'onViewClick'");
        minusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClick'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null; the stored views are kept only so
        // their listeners can be cleared here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        nextView.setOnClickListener(null);
        nextView = null;
        minusView.setOnClickListener(null);
        minusView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
