/*
 * ButterKnife binder for SceneModeActivity. The constructor looks up btn_right, refreshLayout and
 * recyclerView and writes them into the activity's fields. It also sends btn_right clicks to
 * onViewClick through a debouncing listener. unbind clears those fields and the listener; a second
 * call throws because target is already null.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SceneModeActivity_ViewBinding implements Unbinder {
    public SceneModeActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    public View viewRight;

    public SceneModeActivity_ViewBinding(SceneModeActivity target, View source) {
        this.target = target;

        // One lookup serves both the field and the click handler: castView checks the type after
        // findRequiredView has found the view.
        View view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onViewClick'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", ImageView.class);
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SceneModeActivity target = this.target;
        // Rejects a second unbind, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_right = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        // Removes the listener from the kept view so it no longer references the activity.
        viewRight.setOnClickListener(null);
        viewRight = null;
    }
}
