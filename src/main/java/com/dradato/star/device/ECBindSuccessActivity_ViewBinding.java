/*
 * Butter Knife view binding for ECBindSuccessActivity. It stores the image, name text, edit icon
 * and room grid in the activity's fields. Taps on the edit icon and the confirm button go to
 * onViewClick through debouncing listeners. The two clickable views are kept in fields so that
 * unbind can remove their listeners and drop them.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class ECBindSuccessActivity_ViewBinding implements Unbinder {
    public ECBindSuccessActivity activity;
    /**
     * Holds the iv_edit view so unbind can clear its listener.
     */
    public View view2131296574;
    /**
     * Holds the btn_confirm view so unbind can clear its listener.
     */
    public View view2131296651;

    public ECBindSuccessActivity_ViewBinding(final ECBindSuccessActivity target, View source) {
        this.activity = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        View view;
        // One lookup serves both the iv_edit field and its click listener; castView then checks
        // that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onViewClick'");
        target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        view2131296574 = view;
        // DebouncingOnClickListener ignores further clicks that come in right after one it has
        // passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // btn_confirm gets only a listener and no field in the activity.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
        view2131296651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ECBindSuccessActivity target = this.activity;
        // A second unbind finds activity already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.iv = null;
        target.tv_name = null;
        target.iv_edit = null;
        target.rv = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous classes.
        view2131296574.setOnClickListener(null);
        view2131296574 = null;
        view2131296651.setOnClickListener(null);
        view2131296651 = null;
    }
}
