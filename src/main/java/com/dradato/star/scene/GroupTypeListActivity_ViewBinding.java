/*
 * Connects GroupTypeListActivity's views for ButterKnife. The constructor stores the RecyclerView
 * into target.rv and routes clicks on the right title button to onViewClick. unbind undoes both
 * and may be called once only.
 */
package com.dradato.star.scene;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class GroupTypeListActivity_ViewBinding implements Unbinder {
    public GroupTypeListActivity target;

    public View rightView;

    @UiThread
    public GroupTypeListActivity_ViewBinding(final GroupTypeListActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // The view is kept in rightView so unbind can detach its click listener later.
        view = Utils.findRequiredView(source, R.id.id_tv_right, "method 'onViewClick'");
        rightView = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so one tap cannot
        // open GroupDetailActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupTypeListActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;

        // Clearing the listener lets the button stop holding a reference to the activity.
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
