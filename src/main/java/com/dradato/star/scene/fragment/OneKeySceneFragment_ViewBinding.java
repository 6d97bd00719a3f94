/*
 * Butter Knife binding for OneKeySceneFragment. The constructor copies the grid and refresh views
 * from the inflated layout into the fragment's fields, and unbind clears them again.
 */
package com.dradato.star.scene.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dradato.star.R;

public class OneKeySceneFragment_ViewBinding implements Unbinder {
    public OneKeySceneFragment target;

    public OneKeySceneFragment_ViewBinding(OneKeySceneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OneKeySceneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind call fails on the null check above.
        this.target = null;

        target.refreshLayout = null;
        target.rv = null;
    }
}
