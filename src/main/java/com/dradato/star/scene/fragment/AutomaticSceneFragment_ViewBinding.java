/*
 * Butter Knife binding for AutomaticSceneFragment: the constructor looks up the refresh layout and
 * RecyclerView in the inflated view and assigns them into the fragment's public fields, and unbind
 * clears them. A second unbind throws.
 */
package com.dradato.star.scene.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dradato.star.R;

public class AutomaticSceneFragment_ViewBinding implements Unbinder {
    public AutomaticSceneFragment target;

    public AutomaticSceneFragment_ViewBinding(AutomaticSceneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the requested class.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AutomaticSceneFragment target = this.target;
        // Clearing target first makes any later unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv = null;
    }
}
