/*
 * Connects MeteorologicalActivity's RecyclerView for ButterKnife in the constructor and clears it
 * in unbind. This screen binds no click handlers, so rv is the only field handled.
 */
package com.dradato.star.scene;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class MeteorologicalActivity_ViewBinding implements Unbinder {
    public MeteorologicalActivity target;

    @UiThread
    public MeteorologicalActivity_ViewBinding(MeteorologicalActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType makes the layout supply a RecyclerView with id rv.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeteorologicalActivity target = this.target;
        // target is nulled on the first unbind, so calling it again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;
    }
}
