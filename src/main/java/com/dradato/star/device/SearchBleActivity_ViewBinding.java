/*
 * ButterKnife binder that writes SearchBleActivity's one required RecyclerView into its rv field
 * and sets that field back to null on unbind. A second unbind throws.
 */
package com.dradato.star.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SearchBleActivity_ViewBinding implements Unbinder {
    public SearchBleActivity target;

    public SearchBleActivity_ViewBinding(SearchBleActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks id rv or that view is not a RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchBleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
